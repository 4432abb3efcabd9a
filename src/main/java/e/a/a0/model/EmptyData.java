package e.a.a0.model;

import java.io.Serializable;

/**
 * @description Extra的空数据，没有具体的数据
 */
public class EmptyData implements Serializable, DataItem.ExtraMarker {

}

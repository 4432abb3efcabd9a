package e.a.a0.model;

import java.io.Serializable;

/** The cost breakdown of loading one resource file (ResourceLoadStats.ResourceFileInfo's "detail"). */
public class CostDetail implements Serializable {
}

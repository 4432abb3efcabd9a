/*
 * A Gson-mapped pair of a template and its material count from JSON.
 */
package app.template.match;

import app.model.MvTemplate;
import com.google.gson.annotations.SerializedName;

public class MaterialTemplate {
    @SerializedName("template")
    public MvTemplate template;

    @SerializedName("materialCount")
    public int materialCount;
}

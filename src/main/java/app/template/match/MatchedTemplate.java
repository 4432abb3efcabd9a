/*
 * A Gson-mapped pair of a template and its matched type code from JSON.
 */
package app.template.match;

import app.model.MvTemplate;
import com.google.gson.annotations.SerializedName;

public class MatchedTemplate {

    @SerializedName("template")
    public MvTemplate template;

    @SerializedName("matchedType")
    public int matchedType;
}

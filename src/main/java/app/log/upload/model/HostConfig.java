/*
 * Gson model of the host lists in a config response; the JSON keys differ from the field names.
 */
package app.log.upload.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HostConfig {
    @SerializedName("logDomain")
    public List<String> logHosts;
    @SerializedName("uploadDomain")
    public List<String> uploadHosts;
    @SerializedName("apiDomain")
    public List<String> apiHosts;
}

// Stands in for the uploader SDK's session settings (the code names them uploader.config.UploadConfig),
// which can't be had here: the upload token and the servers the app's token call handed back.
package uploader.config;

import java.util.ArrayList;
import java.util.List;

public class UploadConfig {
  public String token;
  public List<Server> servers = new ArrayList<>();

  public static class Server {
    public final String host;
    public final short port;
    public final String protocol;

    public Server(String host, short port, String protocol) {
      this.host = host;
      this.port = port;
      this.protocol = protocol;
    }
  }
}

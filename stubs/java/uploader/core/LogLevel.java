// Stands in for the uploader SDK's log levels (the code names them uploader.core.LogLevel), which
// can't be had here.
package uploader.core;

public enum LogLevel {
  KSUploaderLogLevel_Debug, KSUploaderLogLevel_Info, KSUploaderLogLevel_Warn, KSUploaderLogLevel_Error
}

// Stand-in for the Yoda web bridge SDK's result codes (com.kwai.yoda.logger.ResultType), which cannot
// be had here. Only the constants the app names.
package com.kwai.yoda.logger;

public enum ResultType {
    SUCCESS,
    NO_CHANGE,
    REMOVE,
    PARAMETER_ERROR,
    FETCH_URL_ERROR,
    UNZIP_ERROR,
    USER_CANCEL
}

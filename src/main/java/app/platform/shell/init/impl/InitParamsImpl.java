package app.platform.shell.init.impl;

/** How the web layer was started: testEnv sends its requests over plain HTTP (the test server). */
public class InitParamsImpl {
    public boolean testEnv;

    public boolean isTestEnv() {
        return testEnv;
    }
}

package app.server

/** The backend hosts: requests go to `<hostPrefix>.service.example` (see RetrofitFactory). */
enum class ServerType(val impl: Impl) {
    API(Impl("api", true)),
    UPLOAD(Impl("upload", true)),
    ULOG(Impl("ulog", true));

    class Impl(val hostPrefix: String, val useHttps: Boolean)
}

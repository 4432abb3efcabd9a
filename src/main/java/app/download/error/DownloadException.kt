/*
 * An unchecked exception type with no message or fields.
 */
package app.download.error

class DownloadException : RuntimeException() {

}

package app.exposure

/**
 * any entity can impl this for [ExposureHelper]
 */
interface Trackable {
	/**
	 * the track id
	 *
	 * @return track id
	 */
	fun id(): String
}

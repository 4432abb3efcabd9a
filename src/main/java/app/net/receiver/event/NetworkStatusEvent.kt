/*
 * EventBus payload: true when the device had network connectivity at posting time.
 */
package app.net.receiver.event

data class NetworkStatusEvent(val isConnected: Boolean)

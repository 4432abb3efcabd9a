/*
 * Chooses which backing store KvStorage.open returns.
 */
package app.storage

enum class StorageType {
  MMKV,
  PREFERENCES
}

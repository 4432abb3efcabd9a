// Stands in for the camera SDK's flash controller types (named app.camera.flash by the shoot code),
// which can't be had here: the flash modes a camera offers.
package app.camera.flash;

public interface FlashController {
  enum FlashMode {
    FLASH_MODE_OFF,
    FLASH_MODE_ON,
    FLASH_MODE_AUTO,
    FLASH_MODE_TORCH
  }
}

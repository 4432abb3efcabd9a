/*
 * Bitmap helpers gathered in a companion object: they write bitmaps to files, decode image files
 * downsampled and turned upright from their EXIF orientation, crop and rotate bitmaps, and read
 * image sizes. decodeBitmap runs a full pipeline: it reads the bounds, picks a sample size,
 * decodes, rotates and finally scales to the target. loadSampledBitmap uses calculateInSampleSize,
 * then fixOrientation, which in turn calls rotateBitmap. Where a step makes a new bitmap, the
 * replaced one is recycled only when it is a different object. defaultPaint is one shared Paint
 * with anti-aliasing and bitmap filtering on.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Size
import app.util2.files.ImageType
import app.util2.files.fileNameContainsExtension
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

// @formatter:off
class BitmapUtils
{
	companion object
	{
		fun writeBitmap(bitmap: Bitmap,
						path: String,
						format: CompressFormat = CompressFormat.JPEG,
						quality: Int = 100)
		{
			// The stream is closed only after compress returns, so an exception thrown by compress
			// skips the close.
			val stream = BufferedOutputStream(FileOutputStream(path))
			bitmap.compress(format, quality, stream)
			stream.close()
		}

		@Throws(IOException::class)
		fun saveBitmap(bitmap: Bitmap,
					   filePath: String,
					   quality: Int)
		{
			// The lowercased copy is used only to match the extension, so a path such as
			// "photo.PNG" still matches "png"; the file is opened with the path as given.
			val pathLower = if (TextUtils.isEmpty(filePath))
				filePath
			else
				filePath.lowercase(Locale.US)
			// The output format comes only from the extension: an ImageType.JPEG match gives JPEG,
			// "png" gives PNG, and anything else throws before any file is created.
			val format: CompressFormat =
				if (pathLower.fileNameContainsExtension(ImageType.JPEG))
					CompressFormat.JPEG
				else if (pathLower.fileNameContainsExtension("png"))
					CompressFormat.PNG
				else
					throw IOException("Unknown file extension")

			var outputStream: FileOutputStream? = null
			try
			{
				outputStream = FileOutputStream(filePath)
				bitmap.compress(format, quality, outputStream)
			}
			finally
			{
				// Errors from close are ignored so that they cannot hide an exception already
				// thrown by compress.
				if (outputStream != null)
				{
					try
					{
						outputStream.close()
					} catch (ignored: Throwable)
					{
					}
				}
			}
		}

		@JvmStatic
		fun decodeBitmap(path: String?,
						 targetWidth: Int,
						 targetHeight: Int,
						 stretchToTarget: Boolean): Bitmap?
		{
			// A null path returns null at once; paths matching ImageType.VIDEO or
			// ImageType.UNSUPPORTED throw instead of returning null.
			if (path == null)
			{
				return null
			}
			val pathLower = if (TextUtils.isEmpty(path))
				path
			else
				path.lowercase(Locale.US)
			if (pathLower.fileNameContainsExtension(ImageType.VIDEO)
				|| pathLower.fileNameContainsExtension(ImageType.UNSUPPORTED))
			{
				throw RuntimeException("unsupported file type")
			}

			// Source dimensions, already swapped for a 90/270 degree rotation
			val dim = if (pathLower.fileNameContainsExtension(ImageType.IMAGE)
				|| pathLower.fileNameContainsExtension("gif"))
			{
				// inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so
				// the sample size can be chosen before the real decode.
				val mBitmapOptionForLoad = BitmapFactory.Options()
				mBitmapOptionForLoad.inJustDecodeBounds = true
				BitmapFactory.decodeFile(path, mBitmapOptionForLoad)
				var rotate: Int
				try
				{
					val exif = ExifInterface(path)
					val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
														   ExifInterface.ORIENTATION_NORMAL)
					rotate = when (orientation)
					{
						ExifInterface.ORIENTATION_ROTATE_270 -> 270
						ExifInterface.ORIENTATION_ROTATE_180 -> 180
						ExifInterface.ORIENTATION_ROTATE_90 -> 90
						else -> 0
					}
				} catch (ex: Exception)
				{
					ex.printStackTrace()
					rotate = 0
				}

				// The swap makes the sample size compare the upright shape with the target; for
				// example, a 4000x3000 file tagged 90 degrees is treated as 3000x4000.
				if (rotate == 90 || rotate == 270)
					Size(mBitmapOptionForLoad.outHeight, mBitmapOptionForLoad.outWidth)
				else
					Size(mBitmapOptionForLoad.outWidth, mBitmapOptionForLoad.outHeight)
			}
			else if (path.fileNameContainsExtension(ImageType.VIDEO))
			{
				val mMetadataReader = MediaMetadataRetriever()
				try
				{
					mMetadataReader.setDataSource(path)
					val videoWidth = mMetadataReader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
					val videoHeight = mMetadataReader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
					val videoRotation = mMetadataReader.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
					val parsedWidth = Integer.parseInt(videoWidth)
					val parsedHeight = Integer.parseInt(videoHeight)
					val parsedRotation = Integer.parseInt(videoRotation)

					if (parsedRotation == 90 || parsedRotation == 270)
						Size(parsedHeight, parsedWidth)
					else Size(parsedWidth, parsedHeight)

				}
				catch (innerEx: Throwable)
				{
					innerEx.printStackTrace()
					Size(0, 0)
				}
				finally
				{
					mMetadataReader.release()
				}
			}
			else
			{
				// For other file types the size is 0x0, so no side can exceed the target and
				// inSampleSize stays 1.
				Size(0, 0)
			}

			var inSampleSize = 1

			var outHeight = dim.height
			val outWidth = dim.width
			if (targetWidth > 0 && targetHeight > 0 && (outWidth > targetWidth || outHeight > targetHeight))
			{
				// For example, 4000x3000 into 1000x1000 gives max(4, 3) = 4. BitmapFactory rounds
				// sample sizes that are not powers of two down to a power of two.
				inSampleSize = Math.max(outWidth / targetWidth, outHeight / targetHeight)
			}

			val decodeOpts = BitmapFactory.Options()
			decodeOpts.inSampleSize = inSampleSize
			var bmp: Bitmap?
			bmp = try
			{
				// Any Throwable from decoding, out-of-memory included, is caught and leads to a
				// null return.
				BitmapFactory.decodeFile(path, decodeOpts)
			} catch (e: Throwable)
			{
				e.printStackTrace()
				null
			}

			if (bmp == null)
			{
				return null
			}


			var rotate = 0
			// Rotation is applied here only for paths matching JPEG or "png". The tag is read
			// again with -1 as the default, so a missing tag leaves rotate at 0.
			if (pathLower.fileNameContainsExtension(ImageType.JPEG)
				|| pathLower.fileNameContainsExtension("png"))
			{
				try
				{
					val exif = ExifInterface(path)
					val exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
					if (exifOrientation != -1)
					{
						rotate = when (exifOrientation)
						{
							ExifInterface.ORIENTATION_ROTATE_90 -> 90
							ExifInterface.ORIENTATION_ROTATE_180 -> 180
							ExifInterface.ORIENTATION_ROTATE_270 -> 270
							else -> 0
						}
					}
				} catch (e: IOException)
				{
					e.printStackTrace()
				}

				if (rotate != 0)
				{
					val matrix = Matrix()
					matrix.setRotate(rotate.toFloat())

					// The last argument turns filtering off; a rotation by a multiple of 90
					// degrees only moves pixels.
					val tmpBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, false)
					// tmpBmp can be the same as bmp
					if (tmpBmp != bmp)
					{
						bmp.recycle()
					}

					bmp = tmpBmp
				}
			}
			// Final scaling happens only when both targets are positive; otherwise the sampled and
			// rotated bitmap is returned as it is.
			if (targetWidth > 0 && targetHeight > 0)
			{
				val width = bmp.width
				val height = bmp.height
				if (stretchToTarget)
				{
					// Stretch to exactly the requested size
					if ((targetWidth != width) || (targetHeight != height))
					{
						// This ignores the aspect ratio, so a 400x300 bitmap stretched to 300x300
						// gets squeezed horizontally.
						bmp = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, true)
					}
				}
				else
				{
					// In fit mode the bitmap is only ever shrunk; one that already fits inside the
					// target keeps its size.
					if (width > targetWidth || height > targetHeight)
					{
						// Fit the bitmap inside the requested size, keeping its aspect ratio
						val dstWidth = targetWidth.toLong()
						val dstHeight = targetHeight.toLong()
						val srcWidth = width.toLong()
						val srcHeight = height.toLong()
						var x1: Long
						var y1: Long
						var x2 = dstWidth
						var y2 = dstHeight
						if (srcWidth != 0L && srcHeight != 0L)
						{
							// Comparing cross products compares the two aspect ratios without
							// division. For example, a 2000x1000 source into 500x500 gives
							// 1,000,000 against 500,000, so the source is the wider one.
							val imageAspectRatio = srcWidth * dstHeight
							val imageRequestedPosition = dstWidth * srcHeight
							if (imageAspectRatio > imageRequestedPosition)
							{ // Source is wider: use the full width and center vertically
								// Continuing the example, fittedHeight = 500000 / 2000 = 250 and
								// y1 = (500 - 250) / 2 = 125, so the rect is 500x250.
								val fittedHeight = imageRequestedPosition / srcWidth
								y1 = (dstHeight - fittedHeight) / 2
								y2 = fittedHeight + y1
								x1 = 0
							}
							else
							{ // Source is taller: use the full height and center horizontally
								val fittedWidth = imageAspectRatio / srcHeight
								x1 = (dstWidth - fittedWidth) / 2
								x2 = fittedWidth + x1
								y1 = 0
							}
						}
						else
						{
							// A zero source dimension gives no ratio, so the whole target rect is
							// used.
							x1 = 0
							y1 = 0
						}

						val rect = Rect(x1.toInt(), y1.toInt(), x2.toInt(), y2.toInt())
						// Only the rect's width and height are used, and the max(1, ...) keeps
						// each of them above 0 as createScaledBitmap needs.
						bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, rect.width()), Math.max(1, rect.height()),
														true)
					}

				}
			}

			return bmp
		}

		fun cropBitmap(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap
		{
			// A region that lies partly outside the bitmap, or starts at a negative offset,
			// returns the input bitmap itself instead of a crop.
			if (x >= 0 && y >= 0 && x + width <= bitmap.width && y + height <= bitmap.height)
			{
				return Bitmap.createBitmap(bitmap, x, y, width, height, null, true)
			}
			return bitmap
		}

		fun centerCrop(source: Bitmap, destWidth: Int, destHeight: Int, enforceEvenWidth: Boolean,
					   enforceEvenHeight: Boolean): Bitmap
		{
			val sourceWidth = source.width
			val sourceHeight = source.height

			val sourceWidthF = sourceWidth.toFloat()
			val sourceHeightF = sourceHeight.toFloat()

			val destAspect = destWidth.toFloat() / destHeight.toFloat()
			val sourceAspect = sourceWidthF / sourceHeightF

			var newWidth: Int
			var newHeight: Int

			if (sourceAspect > destAspect)
			{ // source is wider: keep the full height and cut off the sides
				// For example, 1920x1080 cropped to a square gives destAspect 1, so newWidth =
				// 1080 and newHeight = 1080.
				newWidth = (destAspect * sourceHeightF).toInt()
				newHeight = sourceHeight
			}
			else
			{ // source is taller: keep the full width and cut off top and bottom
				newHeight = (sourceWidthF / destAspect).toInt()
				newWidth = sourceWidth
			}
			if (enforceEvenWidth)
			{
				// This rounds an odd size down, so 1081 becomes 1080.
				newWidth -= newWidth % 2
			}
			if (enforceEvenHeight)
			{
				newHeight -= newHeight % 2
			}


			// Halving the leftover space centres the crop; in the square example the x offset is
			// (1920 - 1080) / 2 = 420.
			return Bitmap.createBitmap(source,
									   (sourceWidth - newWidth) / 2,
									   (sourceHeight - newHeight) / 2,
									   newWidth,
									   newHeight)
		}

		fun loadSampledBitmap(imageFilePath: String, dstWidth: Int,
							  dstHeight: Int): Bitmap?
		{
			// First decode with inJustDecodeBounds=true to check dimensions
			val options = BitmapFactory.Options()
			options.inJustDecodeBounds = true
			// With inJustDecodeBounds set this returns no bitmap and only fills the size fields of
			// options.
			BitmapFactory.decodeFile(imageFilePath, options)

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight)

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false
			val bitmap = BitmapFactory.decodeFile(imageFilePath, options)

			if (bitmap != null)
			{
				val rotatedBitmap = fixOrientation(imageFilePath, bitmap)
				// fixOrientation returns its input when no rotation applies, so the bitmap is
				// recycled only when a rotated copy replaced it.
				if (rotatedBitmap != bitmap)
				{
					bitmap.recycle()
				}
				return rotatedBitmap
			}
			return null
		}


		fun calculateInSampleSize(
				options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int
		{
			// Raw height and width of image
			val height = options.outHeight
			val width = options.outWidth
			var inSampleSize = 1

			if (height > reqHeight || width > reqWidth)
			{
				// Double the sample size until both dimensions fit the requested size
				while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth)
				{
					inSampleSize *= 2
				}
			}

			return inSampleSize
		}

		fun fixOrientation(filePath: String, inputBitmap: Bitmap): Bitmap
		{
			var outBitmap = inputBitmap
			try
			{
				val rotationAngle: Int
				// Read the orientation tag straight from the EXIF data
				val reader = androidx.exifinterface.media.ExifInterface(filePath)
				// A missing or unparseable tag counts as no rotation.
				val orientation = reader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
				when (orientation)
				{
					ExifInterface.ORIENTATION_ROTATE_90 -> rotationAngle = 90
					ExifInterface.ORIENTATION_ROTATE_180 -> rotationAngle = 180
					ExifInterface.ORIENTATION_ROTATE_270 -> rotationAngle = 270
					else -> rotationAngle = 0
				}

				if (rotationAngle != 0)
				{
					// The pivot is (0, 0); fixOrientation passes no centre.
					outBitmap = rotateBitmap(outBitmap, rotationAngle.toFloat(), 0f, 0f)
				}
			} catch (e: Exception)
			{
			}

			return outBitmap
		}

		fun rotateBitmap(input: Bitmap, angle: Float, centerX: Float, centerY: Float): Bitmap
		{
			val srcBitmap = input
			val w = srcBitmap.width
			val h = srcBitmap.height
			val f = angle
			val m = Matrix()
			m.setRotate(f, centerX, centerY)
			// Filtering is on here, so the resampling is smoothed, unlike the unfiltered rotation
			// in decodeBitmap.
			val bmp = Bitmap.createBitmap(
					srcBitmap, 0, 0, w, h, m, true)
			return bmp
		}

		fun getImageSize(filePath: String): IntArray
		{
			val result = intArrayOf(0, 0)
			try
			{
				val mBitmapOptionForLoad = BitmapFactory.Options()
				mBitmapOptionForLoad.inJustDecodeBounds = true
				// If the file cannot be decoded, BitmapFactory sets outWidth and outHeight to -1,
				// and those values are returned.
				BitmapFactory.decodeFile(filePath, mBitmapOptionForLoad)
				val outWidth = mBitmapOptionForLoad.outWidth
				val outHeight = mBitmapOptionForLoad.outHeight
				result[0] = outWidth
				result[1] = outHeight
				val exif = ExifInterface(filePath)
				val exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
				when (exifOrientation)
				{
					ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270 ->
						{
							// swap width and height
							result[0] = result[0] xor result[1]
							result[1] = result[1] xor result[0]
							result[0] = result[0] xor result[1]
						}
				}
			} catch (ex: Throwable)
			{
				ex.printStackTrace()
			}

			return result
		}

		val defaultPaint = Paint().apply {
			isAntiAlias = true
			isFilterBitmap = true
		}

	}
}
// @formatter:on

/*
 * Runs CameraX frames through an ML Kit barcode scanner limited to two formats and passes the
 * barcodes found to the listener lambda. analyze wraps the frame with its rotation and hands it to
 * processImage, which scans asynchronously. The frame is closed when the scan ends, or at once if
 * it has no image.
 */
package com.ralrevo.app.adapter

import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class QRCodeAnalyzer(private val listener: (List<Barcode>) -> Unit) : ImageAnalysis.Analyzer {

    companion object {
        private const val TAG = "QRCodeAnalyzer"
    }

    // Code 128 (1) and QR code (256)
    private val options = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(
            1,
            256
        ).build()
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(options)


    private fun processImage(image: InputImage, imageProxy: ImageProxy) {
        val result = scanner.process(image)
        result.addOnSuccessListener { barcodes ->
            listener.invoke(barcodes)
        }.addOnFailureListener { e ->
            Log.e(TAG, "processImage: " + e.message)
        }.addOnCompleteListener {
            // Closing in the complete listener releases the frame only after ML Kit has finished
            // reading it, on success or failure. CameraX delivers no new frame to this analyzer
            // until the current one is closed.
            imageProxy.close()
        }
    }

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        mediaImage?.let {
            val imageToProcess = InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)
            processImage(imageToProcess, imageProxy)
        } ?: imageProxy.close()
    }
}

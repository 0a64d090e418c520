/*
 * Shows a dish's picture with Coil's AsyncImage, which loads imagePath as its image model
 * asynchronously.
 */
package com.privomex.assistant.sdk.assistant.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/**
 * A dish's picture, loaded from its address.
 */
@Composable
fun ItemImage(
    imagePath: String,
    contentDescription: String,
    imageModifier: Modifier = Modifier,
) {
    // The caller's modifier sizes the image, and screen readers read the description.
    AsyncImage(
        model = imagePath,
        contentDescription = contentDescription,
        modifier = imageModifier,
    )
}

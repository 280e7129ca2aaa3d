package com.pribevia.dispatcher.util;

/**
 * The Glide image loading of GlideUtils, under the name some adapters use.
 */
public class ImageUtils extends GlideUtils {
}

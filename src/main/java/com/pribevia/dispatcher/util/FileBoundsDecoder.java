/*
 * Glide decoder that reads only an image file's header, returning its dimensions and type without
 * decoding pixels.
 */
package com.pribevia.dispatcher.util;

import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;
import java.io.IOException;

public class FileBoundsDecoder implements ResourceDecoder<File, BitmapFactory.Options> {
    @Override
    public Resource<BitmapFactory.Options> decode(File source, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag decodeFile allocates no bitmap and only fills outWidth, outHeight and
        // outMimeType; the width and height arguments go unused.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        return new SimpleResource<>(options);
    }

    @Override
    public String getId() {
        // The class name serves as this decoder's fixed id.
        return getClass().getName();
    }
}

/*
 * Plain JUnit check of Sticker's image URLs for a sticker with five images. Random thumbnails and
 * the full list stay within images 1 to 5, and the list holds each of them exactly once. The fixed
 * thumbnail is image 1.
 */
package com.talvator.telegramstickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class StickerTest {

    private final Sticker sticker = new Sticker(1, "Cats", "Mia", "cats", "5", "animals", "link", "2026-01-01");

    @Test
    public void thumbnailsAndImagesAreNumberedFromOneToNumImages() {
        Set<String> expected = new HashSet<>();
        for (int i = 1; i <= 5; i++) expected.add("http://cdn.example/telegramstickers/images/cats/" + i + ".jpg");

        // One hundred draws give the random pick many chances to land outside 1 to 5.
        for (int i = 0; i < 100; i++) assertTrue(expected.contains(sticker.getRandomThumbnail()));
        assertEquals(5, sticker.getAllImages().size());
        assertEquals(expected, new HashSet<Object>(sticker.getAllImages()));
        assertEquals("http://cdn.example/telegramstickers/images/cats/1.jpg", sticker.getThumbnail());
    }
}

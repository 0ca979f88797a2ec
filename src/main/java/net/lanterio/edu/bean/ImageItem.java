package net.lanterio.edu.bean;

/**
 * An image picked from the device, kept in BitmapUtil's list.
 */
public class ImageItem {
}

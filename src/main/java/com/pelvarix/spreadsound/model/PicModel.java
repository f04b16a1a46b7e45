package com.pelvarix.spreadsound.model;

import java.io.Serializable;

/**
 * A picture of a record. Only named as a type by VoiceActivity.initBanner; the pictures
 * themselves travel as BannerModel.
 */
public class PicModel implements Serializable {
}

package com.calrolio.ybyk.utils;

/**
 * Speaks navigation prompts. The navigation SDK is replaced here (stubs/), and it has no prompts
 * to speak.
 */
public class AmapTTSController {
}

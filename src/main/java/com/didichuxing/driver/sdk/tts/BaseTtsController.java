/*
 * Empty abstract base class that TtsController extends; it declares no members.
 */
package com.didichuxing.driver.sdk.tts;

abstract class BaseTtsController {
}

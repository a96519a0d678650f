// Stand-in: LanguageProperties
package com.experitest.image.agent;

public class LanguageProperties {
}

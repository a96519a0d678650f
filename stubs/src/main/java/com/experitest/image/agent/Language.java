// Stand-in: Language
package com.experitest.image.agent;

public enum Language {
}

// Stand-in: InternalException
package com.experitest.image.agent;

public class InternalException extends Exception {
}

// Stand-in: EridumpClient
package com.experitest.client;

public class EridumpClient {
}

// Stand-in: Client
package com.experitest.client;

public class Client {
}

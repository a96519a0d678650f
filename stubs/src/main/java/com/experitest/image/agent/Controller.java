// Stand-in: Controller
package com.experitest.image.agent;

public class Controller {
}

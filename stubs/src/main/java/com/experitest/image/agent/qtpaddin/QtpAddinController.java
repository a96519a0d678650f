// Stand-in: QtpAddinController
package com.experitest.image.agent.qtpaddin;

public class QtpAddinController {
}

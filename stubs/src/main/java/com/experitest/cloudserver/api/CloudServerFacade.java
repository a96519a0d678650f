// Stand-in: CloudServerFacade
package com.experitest.cloudserver.api;

public class CloudServerFacade {
}

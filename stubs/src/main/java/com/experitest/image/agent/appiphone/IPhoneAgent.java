// Stand-in: IPhoneAgent
package com.experitest.image.agent.appiphone;

public class IPhoneAgent {
}

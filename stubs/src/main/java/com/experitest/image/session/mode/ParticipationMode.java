// Stand-in for the image library's part a device plays in a shared manual session.
package com.experitest.image.session.mode;

public enum ParticipationMode {
	LEADER, FOLLOWER, NOT_PARTICIPATING
}

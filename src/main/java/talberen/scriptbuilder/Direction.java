/*
 * Five fixed values: the four sides Up, Down, Left and Right, plus Inside.
 */
package talberen.scriptbuilder;

public enum Direction {
	Up, Down, Left, Right, Inside
}

// Stand-in for the library's list of (left, middle, right) triples that the device dialogs keep.
package com.experitest.utils;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang3.tuple.MutableTriple;

public class TripleList<L, M, R> extends ArrayList<MutableTriple<L, M, R>> {
	public void add(L left, M middle, R right) {
		add(new MutableTriple<L, M, R>(left, middle, right));
	}

	public Vector<L> getLefts() {
		Vector<L> v = new Vector<L>();
		for (MutableTriple<L, M, R> t : this) {
			v.add(t.getLeft());
		}
		return v;
	}

	public Vector<M> getMiddles() {
		Vector<M> v = new Vector<M>();
		for (MutableTriple<L, M, R> t : this) {
			v.add(t.getMiddle());
		}
		return v;
	}
}

/*
 * Gives every entity one id string, null until setId, and, by being Serializable, lets subclasses
 * be written with Java serialization.
 */
package net.quavaro.hosting.entity;

import java.io.Serializable;

/**
 * Base of the list and store entities: every item carries a String id, which the list helpers
 * (ArrayListUtil) and the local store (DatabaseUtil) match on. Subclasses that keep their own id
 * field override getId and setId.
 */
public class Tentity implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}

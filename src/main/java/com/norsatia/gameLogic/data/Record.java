package com.norsatia.gameLogic.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A part of the player's state saved in a GameData record slot. read must take the values back
 * in the order write wrote them.
 */
public interface Record
{
	void read(DataInputStream input) throws IOException;

	void write(DataOutputStream output) throws IOException;

	/**
	 * Recomputes the values derived from the saved ones.
	 */
	void updateData();
}

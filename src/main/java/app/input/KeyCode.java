/*
 * Wraps a raw long key code in a value object whose equality and hash follow that number, and
 * fills a set of named static code constants once, when the class is first initialised. Callers
 * holding plain longs can use equalCodes, while wrapped codes compare through equals; both agree
 * on the same numbers.
 */
package app.input;

import androidx.activity.s_2;

import keys.KeyGroup;

public final class KeyCode {
	public final long code;

	/**
	 * Blank static finals: Java requires each to be assigned exactly once in the static block
	 * below, or compilation fails.
	 */
	public static final long TAB;
	public static final long ENTER;
	public static final long ESCAPE;
	public static final long BACK;
	public static final int UNKNOWN;

	public static final long DPAD_UP;
	public static final long DPAD_DOWN;
	public static final long DPAD_LEFT;
	public static final long DPAD_RIGHT;
	public static final long DPAD_CENTER;
	public static final long NUMPAD_ENTER;

	/**
	 * No range check: any long, including negatives, becomes a key code.
	 */
	public KeyCode(long code) {
		this.code = code;
	}

	/**
	 * Raw-number counterpart of equals, for callers that keep codes as longs without wrapping
	 * them.
	 */
	public static final boolean equalCodes(long equalCodes, long equalCodes2) {
		return equalCodes == equalCodes2;
	}

	@Override
	public final boolean equals(final Object obj) {
		// Null fails the instanceof test, so equals(null) is false, while new
		// KeyCode(66).equals(new KeyCode(66)) is true.
		return obj instanceof KeyCode && code
		== ((KeyCode)obj).code;
	}

	@Override
	public final int hashCode() {
		// Consistent with equals: equal codes give equal hashes, so KeyCode works as a HashMap or
		// HashSet key.
		return Long.hashCode(code);
	}

	@Override
	public final String toString() {
		// For example new KeyCode(66) prints as Key code: 66.
		return "Key code: " + code;
	}

	// key codes by their Android KEYCODE_ values
	static {
		// Runs once, on first initialisation of KeyCode; since these constants are assigned here
		// rather than at declaration, they are not compile-time constants, so reading one from
		// another class triggers this block, and an exception here surfaces as
		// ExceptionInInitializerError.
		UNKNOWN = 0;
		s_2.f(0);
		s_2.f(1);
		s_2.f(2);
		s_2.f(3);
		BACK = s_2.f(4);
		KeyGroup.of(259, 260, 261, 262, 263);
		KeyGroup.of(280, 281, 282, 283, 5);
		s_2.f(6);
		DPAD_UP = s_2.f(19);
		DPAD_DOWN = s_2.f(20);
		DPAD_LEFT = s_2.f(21);
		DPAD_RIGHT = s_2.f(22);
		DPAD_CENTER = s_2.f(23);
		KeyGroup.of(268, 269, 270, 271, 24);
		KeyGroup.of(25, 26, 27, 28, 7);
		KeyGroup.of(8, 9, 10, 11, 12);
		KeyGroup.of(13, 14, 15, 16, 81);
		KeyGroup.of(69, 17, 70, 18, 29);
		KeyGroup.of(30, 31, 32, 33, 34);
		KeyGroup.of(35, 36, 37, 38, 39);
		KeyGroup.of(40, 41, 42, 43, 44);
		KeyGroup.of(45, 46, 47, 48, 49);
		KeyGroup.of(50, 51, 52, 53, 54);
		KeyGroup.of(55, 56, 57, 58, 59);
		s_2.f(60);
		TAB = s_2.f(61);
		s_2.f(62);
		s_2.f(63);
		s_2.f(64);
		s_2.f(65);
		ENTER = s_2.f(66);
		s_2.f(67);
		s_2.f(112);
		ESCAPE = s_2.f(111);
		KeyGroup.of(113, 114, 115, 116, 117);
		KeyGroup.of(118, 119, 120, 121, 122);
		KeyGroup.of(123, 124, 277, 278, 279);
		KeyGroup.of(68, 71, 72, 76, 73);
		KeyGroup.of(74, 75, 77, 78, 79);
		KeyGroup.of(80, 82, 83, 84, 92);
		KeyGroup.of(93, 94, 95, 96, 97);
		KeyGroup.of(98, 99, 100, 101, 102);
		KeyGroup.of(103, 104, 105, 106, 107);
		KeyGroup.of(108, 109, 110, 188, 189);
		KeyGroup.of(190, 191, 192, 193, 194);
		KeyGroup.of(195, 196, 197, 198, 199);
		KeyGroup.of(200, 201, 202, 203, 125);
		KeyGroup.of(131, 132, 133, 134, 135);
		KeyGroup.of(136, 137, 138, 139, 140);
		KeyGroup.of(141, 142, 143, 144, 145);
		KeyGroup.of(146, 147, 148, 149, 150);
		KeyGroup.of(151, 152, 153, 154, 155);
		s_2.f(156);
		s_2.f(157);
		s_2.f(158);
		s_2.f(159);
		NUMPAD_ENTER = s_2.f(160);
		KeyGroup.of(161, 162, 163, 126, 127);
		KeyGroup.of(85, 86, 130, 87, 88);
		KeyGroup.of(89, 90, 128, 222, 129);
		KeyGroup.of(226, 272, 273, 274, 275);
		KeyGroup.of(91, 164, 165, 166, 167);
		KeyGroup.of(168, 169, 170, 171, 172);
		KeyGroup.of(173, 174, 175, 176, 177);
		KeyGroup.of(178, 179, 180, 181, 182);
		KeyGroup.of(183, 184, 185, 186, 187);
		KeyGroup.of(204, 205, 206, 207, 208);
		KeyGroup.of(209, 210, 211, 212, 213);
		KeyGroup.of(214, 215, 216, 217, 218);
		KeyGroup.of(219, 220, 221, 223, 224);
		KeyGroup.of(276, 225, 229, 230, 231);
		KeyGroup.of(232, 233, 234, 235, 236);
		KeyGroup.of(237, 238, 239, 240, 241);
		KeyGroup.of(242, 243, 244, 245, 246);
		KeyGroup.of(247, 248, 249, 250, 251);
		KeyGroup.of(252, 253, 254, 255, 256);
		KeyGroup.of(257, 258, 264, 265, 266);
		KeyGroup.of(267, 284, 285, 286, 287);
		s_2.f(288);
	}
}

package palette

/**
 * One cell of the colour palette image, from (left, top) to (right, bottom), and how far the
 * colour at its centre is from the colour looked for (Int.MAX_VALUE when the centre is off the
 * image).
 */
class ColorBox(val left: Int, val top: Int, val right: Int, val bottom: Int, val difference: Int)

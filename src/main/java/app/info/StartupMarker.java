package app.info;

import d.m.e_2;

/**
 * This class has no members and exists only to carry this annotation.
 */
@e_2
public class StartupMarker {
}

// Stand-in for Create's Contraption.
package com.simibubi.create.content.contraptions;

public class Contraption {
}

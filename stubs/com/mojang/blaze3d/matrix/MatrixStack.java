// Stand-in for Minecraft's MatrixStack: the render transform handed to drawing code; nothing is drawn here.
package com.mojang.blaze3d.matrix;

public class MatrixStack {}

/*
 * Json entry with an image URL, a link URL and a name.
 */
package ru.fensadex.apps.sea.mygames;

public class MyGame {
	public String image;
	public String url;
	public String name;
}

/*
 * Holds one sticker set as read from the server JSON and builds image URLs from it. Each URL joins
 * a fixed image host, the imageSet folder and a 1-based file number ending in ".jpg". numImages is
 * stored as text and parsed on every use.
 */
package com.talvator.telegramstickers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Sticker {

int id;
String name;
String author;
String imageSet;
String numImages;
String link;
String category;
String dateAdded;

// Constructor
public Sticker(int id, String name, String author, String imageSet, String numImages,
		String category, String link, String dateAdded) {
	this.id = id;
	this.name = name;
	this.author = author;
	this.imageSet = imageSet;
	this.numImages = numImages;
	this.category = category;
	this.link = link;
	this.dateAdded = dateAdded;
}


// Property SET and GET methods
public void setId(int id) {this.id = id;}
public int getId() {return id;}
public void setName(String name) {this.name = name;}
public String getName() {return name;}
public void setAuthor(String author) {this.author = author;}
public String getAuthor() {return author;}
public void setImageSet(String imageSet) {this.imageSet = imageSet;}
public String getImageSet() {return imageSet;}
public void setLink(String link) {this.link = link;}
public String getLink() {return link;}
public void setCategory(String category) {this.category = category;}
public String getCategory() {return category;}
public void setDateAdded(String dateAdded) {this.dateAdded = dateAdded;}
public String getDateAdded() {return dateAdded;}


/**
 * Always points to image 1 of the set.
 */
public String getThumbnail() {
    String address = "http://cdn.example/telegramstickers/images/";

    return address + getImageSet() + "/" + 1 + ".jpg";
}


public String getRandomThumbnail() {
	String address = "http://cdn.example/telegramstickers/images/";
	// Evaluates to nextInt(n) + 1, giving a number from 1 to n; with n = 5, nextInt(5) returns 0
	// to 4, so the file is 1 to 5. An n of 0 makes nextInt throw, and non-numeric text makes
	// parseInt throw.
	int random = new Random().nextInt((Integer.parseInt(this.getNumImages())-1) + 1) + 1;

	return address + getImageSet() + "/" + random + ".jpg";
}

public String getNumImages() {
	return numImages;
}


public ArrayList getAllImages() {

	ArrayList<String> images = new ArrayList<String>();

	String address = "http://cdn.example/telegramstickers/images/";

	// Numbers run from 1 to n inclusive, matching the file names used by getThumbnail and
	// getRandomThumbnail.
	for(int i = 1; i <= Integer.parseInt(this.getNumImages()); i++) {
		images.add(address + getImageSet() + "/" + i + ".jpg");
		System.out.println(images.get(i-1));
	}

	// Shuffle the array
	// A fresh time-based seed makes the order differ on each call.
	Collections.shuffle(images, new Random(System.nanoTime()));

	// Returns all n URLs in shuffled order.
	return images;

}

}

/*
 * Builds small thumbnails for a list of image and video files on a background thread and hands
 * each one to a Handler. Callers construct it, call createNewThumbnail to supply the name prefix,
 * file names, directory and handler, then start the thread, because run reads the fields set
 * there. Each file becomes the path dir/prefix-name and is filtered by extension. Images are
 * decoded and scaled, and videos get a platform thumbnail. Each result is stored in the static
 * mCacheMap under its absolute path and posted to the handler's thread as a Message whose obj is
 * the bitmap, and setCancelThumbnails(true) ends the loop before the next file.
 */
package com.obradex.allandroidupdates;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ThumbnailCreator extends Thread{
	public static String TAG = "updates";
	private  String mDir;
	private ArrayList<String> mFiles;
	private Handler mHandler;
	private int imageHeight = 64;
	private int mWidth;
	private boolean mStop = false;
	private Bitmap mThumb;
	public  static File thumbnailsfolder;
	/**
	 * Shared by every instance and filled by run; a path mapped to null means that file was tried
	 * and gave no thumbnail.
	 */
	public static HashMap<String, Bitmap> mCacheMap;
	public static SharedPreferences settings;
	String PATROFRB = null;

	
	static String rutaprimerdispositiu;
	
	static Bitmap imageoriginal;
	
	
	/**
	 * Downloads and decodes an image in the calling thread; an IOException while opening or
	 * reading gives null, as does data BitmapFactory cannot decode.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	        return myBitmap;
	    } catch (IOException e) {
	        return null;
	    }
	}
	
	
	/**
	 * Compares the text after the last dot, ignoring case; with no dot lastIndexOf gives -1, so
	 * the whole name is compared, and a file named just "png" counts as an image.
	 */
	private boolean isImageFile(String filename) {
		
		String extension = filename.substring(filename.lastIndexOf(".") + 1); // This will grab the extension type of the file.
		  if(extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("tiff") || extension.equalsIgnoreCase("tif")) {
		  return true;
		  }
		  return false;

		
		}
	
/**
 * Same extension test as isImageFile, applied to the video container names listed.
 */
private boolean isVideoFile(String filename) {
		
		String extension = filename.substring(filename.lastIndexOf(".") + 1); // This will grab the extension type of the file.
		  if(extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("3g2") || extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("mov") || extension.equalsIgnoreCase("mpg") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("asf") || extension.equalsIgnoreCase("riff")) {
		  return true;
		  }
		  return false;

		
		}	
	 
	 /**
	  * The map is created only when absent, so all instances share one cache; mHeight only feeds
	  * the decode sample size, since the scaled thumbnail height is fixed at 64.
	  */
	 public ThumbnailCreator(int mWidth, int mHeight){
	  imageHeight = mHeight;
	  this.mWidth = mWidth;
	  // first create the HashMap
	  if (mCacheMap == null) mCacheMap = new HashMap<String, Bitmap>();
	 }
	 public void createNewThumbnail(String PATROFRB, ArrayList<String> files, String dir, Handler handler){
	  mFiles = files;
	  mDir = dir;
	  mHandler = handler;
	  
	  this.PATROFRB = PATROFRB;
	  
	  System.out.println("THUMBNAILCREATOR createnewthumbnail dir="+dir);
	 }
	 
	 /**
	  * Returns null both for paths never processed and for paths whose thumbnail could not be
	  * made.
	  */
	 public Bitmap isBitmapCached(String path){
		return mCacheMap.get(path);
	 }
	 
	 
	 public void run(){
		 System.out.println("THUMB RUN THUMBNAILCREATOR EN MARXA");
	  int len = mFiles.size();
	  System.out.println("THUMB LEN="+len);
	  
	  for (int i = 0; i < len; i++){
		  // Checked once per file, so a cancel takes effect before the next file, not during a
		  // decode; the flag is cleared so it does not carry over to a later run.
		  if (mStop){
		   mStop = false;
		   mFiles = null;
		   return;
		  }
		 
		  
		  // For dir "/sdcard/d", prefix "abc" and name "x.jpg" this is "/sdcard/d/abc-x.jpg"; the
		  // extension tests below see this prefixed name.
		  File file = new File(mDir + "/" + PATROFRB+"-" +mFiles.get(i));
		  file = new File(file.getAbsolutePath());
		  if (isImageFile(file.getName()) || isVideoFile(file.getName())) {
		  System.out.println("THUMB isimageorvideofile");
		  try{
				  BitmapFactory.Options options = new BitmapFactory.Options();
				  options.inPreferQualityOverSpeed = false;
				  // Integer division comes first: a height of 64 gives 8, so the decoder keeps
				  // about one pixel in eight per side, while heights under 8 give 0 and decode at
				  // full size.
				  options.inSampleSize = Math.round(imageHeight/8);
				  options.inJustDecodeBounds = false;
                  options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                  
                  System.gc();
                  
				  String temppath = file.getAbsolutePath();
				  
				  System.out.println("THUMBNAILCREATOR THUMB temppath="+temppath);
				  
				 				  
				 if (isImageFile(temppath)){
					 System.out.println("THUMBNAILCREATOR ES IMAGEN");

					 // An image that cannot be decoded or scaled gets a null thumbnail, not the
					 // previous file's.
					 mThumb = null;
					 try {
						imageoriginal = BitmapFactory.decodeFile(temppath, options);
					 } catch (Exception e){
						 e.printStackTrace();
						 System.out.println("THUMBNAILCREATOR excepcion en IMAGEN");
						 
					 }
					 if (imageoriginal != null){
  					  System.out.println("THUMBNAILCREATOR THUMB imageoriginal != null para "+temppath);

  					  
  					  int dotpos = temppath.lastIndexOf(".");
  					  String onlypath = "";
  					  String formatmarxatge = "";
  					  int posji = temppath.lastIndexOf("/");
  					  
  					  // For "/sdcard/d/abc-x.JPG" this yields the base name "abc-x" and the
  					  // lowercase extension "jpg"; if the only dot is at index 0 or there is none,
  					  // both stay empty.
  					  if (dotpos > 0){
  						  onlypath = temppath.substring(posji+1, dotpos);
  						  formatmarxatge = temppath.substring(dotpos+1, temppath.length()).toLowerCase();
  					  }
  					  
  					  
  					        System.out.println("THUMBNAILCREATOR VAMOS A CREAR MTHUMB DE IMAGEN");
  						     
  					    // The width keeps the ratio, so a 1000x500 decode becomes 128x64. A very
  					    // narrow image such as 1x100 gives width 0, createScaledBitmap throws
  					    // IllegalArgumentException, and mThumb stays null.
  					    try {
  					    		 // scale to a height of 64 px, keeping the aspect ratio
  					    		 mThumb = Bitmap.createScaledBitmap(imageoriginal, (imageoriginal.getWidth() * 64) / imageoriginal.getHeight(), 64, false);
  	  								System.out.println("THUMBNAILCREATOR MTHUMB DE IMAGEN DISTINTO DE NULL");
  	  								System.out.println("THUMB mthumb != null para "+temppath);
  								    System.out.println("THUMB mthumb == null para "+temppath);
  					    } catch (IllegalArgumentException e){
  					    }
  					 }
					
					  
					         					
				} else if (isVideoFile(temppath)){
						
					       // MICRO_KIND asks for the platform's smallest video thumbnail; null
					       // comes back when no frame can be read, and it is cached and posted
					       // like any other result.
					       mThumb = ThumbnailUtils.createVideoThumbnail(temppath, MediaStore.Video.Thumbnails.MICRO_KIND);
                                  
                                  int dotpos = temppath.lastIndexOf(".");
                                  String onlypath = "";
                                  String formatmarxatge = "";
                                  int posji = temppath.lastIndexOf("/");
                                  
                                  if (dotpos > 0){
                                      onlypath = temppath.substring(posji+1, dotpos);
                                      formatmarxatge = temppath.substring(dotpos+1, temppath.length()).toLowerCase();
                                  }
					}
				  
				  // Keyed by the absolute prefixed path, so a later lookup through isBitmapCached
				  // must build that same path.
				  mCacheMap.put(temppath, mThumb);
		  
	       // This file's thumbnail is taken now, so a later file cannot replace it before the
	       // runnable runs. The message carries only obj.
	       final Bitmap thumb = mThumb;
	       // The runnable runs on the handler's looper thread; obtainMessage targets mHandler, so
	       // sendToTarget delivers one message per image or video file to that handler's
	       // handleMessage.
	       mHandler.post(new Runnable(){
			            public void run(){
			                // Notify the UI thread that the thumb has been created
			            	Message message = mHandler.obtainMessage();
    		    		        message.obj = thumb;
			    				
			    		        message.sendToTarget();
			            }
			        });
			        
			        
		  
		  } catch (Exception e){
			  // A failure on one file is only printed; the loop continues with the next file and
			  // nothing is posted for this one.
			  e.printStackTrace();
		  }
		 
		  
		  }
	  }
	 }
	 /**
	  * Passing true makes run return before its next file; the flag is written by the caller's
	  * thread and read by the thumbnail thread.
	  */
	 public void setCancelThumbnails(boolean b){
	  mStop = b;
	 }
	 
}

/*
 * Converts a JRAW thumbnails object into this app's Thumbnails model, which holds an id, a source
 * Image and a list of variation Images, each built by Image.fromJrawImage. A null input returns
 * null. Any exception during conversion is swallowed, so a partly filled object can be returned.
 */
package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.features.contentviewers.model.content.Image;

import java.util.ArrayList;
import java.util.List;

public class Thumbnails {
    private String id;
    private Image source;
    private List<Image> variations;

    public static Thumbnails fromJrawThumbnails(net.dean.jraw.models.Thumbnails jrawThumbnails){
        if(jrawThumbnails == null){
            return null;
        }

        Thumbnails thumbnails = new Thumbnails();
        try{
            thumbnails.setId(jrawThumbnails.getId());
        }catch(Exception e){}
        // The source and the variations share one try block. An exception while converting the
        // source, or any single variation, leaves the variations list null, and a failure midway
        // through the loop drops the whole list.
        try{
            thumbnails.setSource(Image.fromJrawImage(jrawThumbnails.getSource()));

            List<Image> variations = new ArrayList<Image>();
            for(int x=0; x<jrawThumbnails.getVariations().length; x++){
                variations.add(Image.fromJrawImage(jrawThumbnails.getVariations()[x]));
            }
            thumbnails.setVariations(variations);
        }catch(Exception e){}

        return thumbnails;
    }

    public String getId() {
        return id;
    }


    public Image getSource() {
        return source;
    }

    public List<Image> getVariations() {
        return variations;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSource(Image source) {
        this.source = source;
    }

    public void setVariations(List<Image> variations) {
        this.variations = variations;
    }
}

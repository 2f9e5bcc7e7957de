package com.quanoro.remover.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one map per category of duplicate groups. Each Long key identifies a group, and its list
 * holds the files that belong to it.
 */
public class ScanResult implements Serializable {
    /**
     * HashMap, ArrayList and File are all Serializable, so the whole result can be written out as
     * one object graph. Keep any new field type Serializable too, or serialization fails at
     * runtime.
     */
    private HashMap<Long, ArrayList<File>> audioGroups;
    private HashMap<Long, ArrayList<File>> videoGroups;
    private HashMap<Long, ArrayList<File>> documentGroups;
    private HashMap<Long, ArrayList<File>> imageGroups;
    private HashMap<Long, ArrayList<File>> archiveGroups;
    private HashMap<Long, ArrayList<File>> apkGroups;
    private HashMap<Long, ArrayList<File>> otherGroups;
    private HashMap<Long, ArrayList<File>> hiddenGroups;
    private HashMap<Long, ArrayList<File>> emptyGroups;
    private HashMap<Long, ArrayList<File>> largeGroups;
    private HashMap<Long, ArrayList<File>> scannedGroups;
    private HashMap<Long, ArrayList<File>> tinyGroups;
    private HashMap<Long, ArrayList<File>> smallGroups;
    private HashMap<Long, ArrayList<File>> mediumGroups;
    private HashMap<Long, ArrayList<File>> bigGroups;
    private HashMap<Long, ArrayList<File>> hugeGroups;
    private HashMap<Long, ArrayList<File>> partialGroups;
    private HashMap<Long, ArrayList<File>> fullGroups;
    private HashMap<Long, ArrayList<File>> firstGroups;
    private HashMap<Long, ArrayList<File>> secondGroups;
    private HashMap<Long, ArrayList<File>> thirdGroups;
    private HashMap<Long, ArrayList<File>> fourthGroups;
    private HashMap<Long, ArrayList<File>> fifthGroups;
    private HashMap<Long, ArrayList<File>> sixthGroups;
    private HashMap<Long, ArrayList<File>> seventhGroups;
    private HashMap<Long, ArrayList<File>> eighthGroups;
    private HashMap<Long, ArrayList<File>> ninthGroups;
    private HashMap<Long, ArrayList<File>> tenthGroups;
    private HashMap<Long, ArrayList<File>> eleventhGroups;
    private HashMap<Long, ArrayList<File>> twelfthGroups;
    private HashMap<Long, ArrayList<File>> thirteenthGroups;
    private HashMap<Long, ArrayList<File>> fourteenthGroups;

    /**
     * Getters return the stored map itself, not a copy. Changes a caller makes to it, or to its
     * lists, are seen by every other holder of this result.
     */
    public HashMap<Long, ArrayList<File>> getApkGroups() {
        return this.apkGroups;
    }

    public HashMap<Long, ArrayList<File>> getOtherGroups() {
        return this.otherGroups;
    }

    public HashMap<Long, ArrayList<File>> getHiddenGroups() {
        return this.hiddenGroups;
    }

    public HashMap<Long, ArrayList<File>> getEmptyGroups() {
        return this.emptyGroups;
    }

    public HashMap<Long, ArrayList<File>> getLargeGroups() {
        return this.largeGroups;
    }

    public HashMap<Long, ArrayList<File>> getScannedGroups() {
        return this.scannedGroups;
    }

    /**
     * Setters keep the caller's map by reference. Later changes the caller makes still show up
     * here, and passing null clears the category.
     */
    public void setTinyGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.tinyGroups = hashMap;
    }

    public void setSmallGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.smallGroups = hashMap;
    }

    public void setMediumGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.mediumGroups = hashMap;
    }

    public void setBigGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.bigGroups = hashMap;
    }

    public void setFirstGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.firstGroups = hashMap;
    }

    public void setSecondGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.secondGroups = hashMap;
    }

    public void setFourthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.fourthGroups = hashMap;
    }

    public void setFifthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.fifthGroups = hashMap;
    }

    public void setSixthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.sixthGroups = hashMap;
    }

    public void setSeventhGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.seventhGroups = hashMap;
    }

    public void setEighthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.eighthGroups = hashMap;
    }

    public void setTenthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.tenthGroups = hashMap;
    }

    public void setEleventhGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.eleventhGroups = hashMap;
    }

    public void setTwelfthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.twelfthGroups = hashMap;
    }

    public void setThirteenthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.thirteenthGroups = hashMap;
    }

    public void setAudioGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.audioGroups = hashMap;
    }

    public void setVideoGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.videoGroups = hashMap;
    }

    public void setDocumentGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.documentGroups = hashMap;
    }

    public void setImageGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.imageGroups = hashMap;
    }

    public void setArchiveGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.archiveGroups = hashMap;
    }

    /**
     * Any category whose setter was never called reads as null, not as an empty map. Callers must
     * check for null before iterating.
     */
    public HashMap<Long, ArrayList<File>> getTinyGroups() {
        return this.tinyGroups;
    }

    public void setApkGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.apkGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getSmallGroups() {
        return this.smallGroups;
    }

    public void setOtherGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.otherGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getMediumGroups() {
        return this.mediumGroups;
    }

    public void setHiddenGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.hiddenGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getBigGroups() {
        return this.bigGroups;
    }

    public void setEmptyGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.emptyGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getHugeGroups() {
        return this.hugeGroups;
    }

    public void setHugeGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.hugeGroups = hashMap;
    }

    public void setLargeGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.largeGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getPartialGroups() {
        return this.partialGroups;
    }

    public void setPartialGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.partialGroups = hashMap;
    }

    public void setScannedGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.scannedGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getFullGroups() {
        return this.fullGroups;
    }

    public void setFullGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.fullGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getFirstGroups() {
        return this.firstGroups;
    }

    public HashMap<Long, ArrayList<File>> getSecondGroups() {
        return this.secondGroups;
    }

    public HashMap<Long, ArrayList<File>> getThirdGroups() {
        return this.thirdGroups;
    }

    public HashMap<Long, ArrayList<File>> getFourthGroups() {
        return this.fourthGroups;
    }

    public HashMap<Long, ArrayList<File>> getFifthGroups() {
        return this.fifthGroups;
    }

    public HashMap<Long, ArrayList<File>> getSixthGroups() {
        return this.sixthGroups;
    }

    public HashMap<Long, ArrayList<File>> getSeventhGroups() {
        return this.seventhGroups;
    }

    public HashMap<Long, ArrayList<File>> getEighthGroups() {
        return this.eighthGroups;
    }

    public HashMap<Long, ArrayList<File>> getNinthGroups() {
        return this.ninthGroups;
    }

    public void setNinthGroups(HashMap<Long, ArrayList<File>> hashMap) {
        this.ninthGroups = hashMap;
    }

    public HashMap<Long, ArrayList<File>> getTenthGroups() {
        return this.tenthGroups;
    }

    public HashMap<Long, ArrayList<File>> getEleventhGroups() {
        return this.eleventhGroups;
    }

    public HashMap<Long, ArrayList<File>> getTwelfthGroups() {
        return this.twelfthGroups;
    }

    public HashMap<Long, ArrayList<File>> getThirteenthGroups() {
        return this.thirteenthGroups;
    }

    public HashMap<Long, ArrayList<File>> getFourteenthGroups() {
        return this.fourteenthGroups;
    }

    public HashMap<Long, ArrayList<File>> getAudioGroups() {
        return this.audioGroups;
    }

    public HashMap<Long, ArrayList<File>> getVideoGroups() {
        return this.videoGroups;
    }

    public HashMap<Long, ArrayList<File>> getDocumentGroups() {
        return this.documentGroups;
    }

    public HashMap<Long, ArrayList<File>> getImageGroups() {
        return this.imageGroups;
    }

    public HashMap<Long, ArrayList<File>> getArchiveGroups() {
        return this.archiveGroups;
    }
}

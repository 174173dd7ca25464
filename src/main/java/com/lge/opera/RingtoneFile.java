/*
 * Writes ringtone files under the Opera folder of the external-storage Ringtones directory, either
 * by copying a prepared file from the system jet directory or by composing a MIDI sequence from a
 * digit string. fileGenerate serves pattern types 0 to 3: it copies the backup file when the
 * target is absent, returns at once for 0 and 1, and for 2 and 3 writes a tempo track plus
 * RingtoneCompose note tracks as MIDI to that path. createNewJetFile serves types 100 and 101: it
 * writes a MIDI file, then generateJetFile packs it with a DLS file into one JET container. Both
 * return the written path, or null on a caught write failure.
 */
package com.lge.opera;

import android.os.Environment;
import android.util.Log;

import com.leff.midi.MidiFile;
import com.leff.midi.MidiTrack;
import com.leff.midi.event.meta.Tempo;
import com.leff.midi.event.meta.TimeSignature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class RingtoneFile {
	
	/**
	 * These paths are fixed when the class loads, from the external storage directory at that
	 * moment.
	 */
	private static String mPreloadPath = Environment.getExternalStorageDirectory().getPath() + "/Ringtones/";
	private static String mOperaPath = Environment.getExternalStorageDirectory().getPath() + "/Ringtones/"+"Opera/";
	private static String mBackupPath = "/system/media/audio/jet/";
	/**
	 * Static, so each fileGenerate call overwrites it for all instances; it is only read later in
	 * the same call.
	 */
	private static String mBackupFilename = "";
	
	private int tempo;
	private String mJetFilename = "exampleout.mid";
	private final int TPQN = 480;
		
	private int mPatternType;
	private static final String TAG = "RingtoneFile";
	
	public RingtoneFile(String InstrumentName, int tmp, int type) {
		
		tempo = tmp;
		mPatternType = type;
	}
	
	
	public String fileGenerate(String Note) {
   
        // Create writePreloadPath Directory
    	int type = 1;
    	
    	// Maps the pattern type to the output name, the backup file to copy and the composer type;
    	// a type outside 0 to 3 keeps the default name and composer type 1.
    	if(mPatternType==0){
    		mJetFilename = "opera_l0"; //level0 full track jet file name
    		mBackupFilename = "";
    		type =0;
    	}
    	else if(mPatternType==1){
    		mJetFilename = "opera_l0_preview"; //level0 preview track jet file name
    		mBackupFilename = "L0_Preview.jet";
    		type =1;
    	}
    	else if(mPatternType==2){
    		mJetFilename = "opera_l1"; //level1 full track jet file name
    		mBackupFilename = "";
    		type =2;
    	}
    	else if(mPatternType==3){
    		mJetFilename = "opera_l1_preview"; //level1 preview track jet file name
    		mBackupFilename = "L1_Preview.jet";
    		type =3;
    	}
    	
    	File writePreloadFilePath = new File(mPreloadPath);                 
    	// mkdir creates only the last path element, so the Ringtones directory has to exist before
    	// the Opera directory below it is created.
    	if(!(writePreloadFilePath.exists())){
    		boolean res =writePreloadFilePath.mkdir(); 
    		Log.i(TAG,"" + res);
    	}
    	
    	// Create writeOperaPath Directory
    	File createOperaPath = new File(mOperaPath);                 
    	if(!(createOperaPath.exists())){
    		boolean res =createOperaPath.mkdir(); 
    		Log.i(TAG,"" + res);
    	}
    	
    	// Define jet file path
    	File writeOperaFilePath = new File(mOperaPath+mJetFilename);
		// The copy runs only when the target is absent, so an existing file is never refreshed
		// from the backup; an IOException while copying is printed and the method carries on.
		if(!(writeOperaFilePath.exists())){
    		
			FileOutputStream JetDatas = null;
    		FileInputStream JetBackupDatas = null;
    		
    		try {
				JetBackupDatas = new FileInputStream(mBackupPath+mBackupFilename);
				JetDatas = new FileOutputStream(writeOperaFilePath);
				int read = 0;
				byte[] bytes = new byte[1024];
				
				while((read = JetBackupDatas.read(bytes)) > 0) {
					JetDatas.write(bytes,0,read);
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if(JetDatas != null)
						JetDatas.close();
					if(JetBackupDatas != null)
						JetBackupDatas.close();
					
				} catch (IOException e) {}
			}
    	}
		
		
		// Level 0 types return the path without composing, whether or not the copy succeeded.
		if (mPatternType==0 || mPatternType==1) {
			return mOperaPath+mJetFilename;
		}
		
		//Generate full-track jet file
		//Build the tempo track
		MidiTrack tempoTrack = new MidiTrack();
		ArrayList<MidiTrack> noteTracks = new ArrayList<MidiTrack>();
		
    	// The time signature is 4/4, and this tempo track is placed first in the track list, ahead
    	// of the note tracks.
    	TimeSignature ts = new TimeSignature();
        ts.setTimeSignature(4, 4, TimeSignature.DEFAULT_METER, TimeSignature.DEFAULT_DIVISION);

		Tempo tempoEvent = new Tempo();
		// The bpm comes from the constructor; OperaRingtone passes 190 for level 0 patterns and
		// 126 for level 1.
		tempoEvent.setBpm(tempo);
		tempoTrack.insertEvent(ts);
		tempoTrack.insertEvent(tempoEvent);
		
		//Compose the note tracks from the phone number
		RingtoneCompose md = new RingtoneCompose(TPQN, 1, 0, type);
		// compose fills noteTracks from the digit string, using the same TPQN value that MidiFile
		// receives below.
		md.compose(noteTracks, Note);
    
		ArrayList<MidiTrack> tracks = new ArrayList<MidiTrack>();
        tracks.add(tempoTrack);
        for (MidiTrack nt: noteTracks) {
            tracks.add(nt);
        }
        
		MidiFile midi = new MidiFile(TPQN, tracks);
		
    	try {
			// The composed MIDI goes to the same path the backup copy targets, so for types 2 and
			// 3 this is the file whose path is returned.
			midi.writeToFile(writeOperaFilePath, 58);
		} catch (IOException e) {
			Log.d(TAG,"File writing failed");
			System.err.println(e);
			return null;
		}


		return mOperaPath+mJetFilename;  
	}
	
	//Generate full-track jet file
	public String createNewJetFile(String Note) {
		String MIDIFileName, JetFileName,  DLSFileName;
		int type=0;
		// Types 100 and 101 map to composer types 0 and 2; the JET file is named by the digit
		// string itself with no extension, beside a MIDI file with an _L0 or _L1 suffix.
		if (mPatternType==100) { //level0
			MIDIFileName = Note+"_L0.mid";
			JetFileName = Note+"";
			DLSFileName = "Opera_synth_L0.dls";
			type=0;
		}
		else if (mPatternType==101) { //level1
			MIDIFileName = Note+"_L1.mid"; 
			JetFileName = Note+"";
			DLSFileName = "Opera_synth_L1.dls";
			type=2;
		} else { //should not be happened this type of pattern.
			return null;
		}
		
		// Create writePreloadPath Directory
    	File writePreloadFilePath = new File(mPreloadPath);                 
    	if(!(writePreloadFilePath.exists())){
    		boolean res =writePreloadFilePath.mkdir(); 
    		Log.i(TAG,"" + res);
    	}
    	
    	// Create writeOperaPath Directory
    	File createOperaPath = new File(mOperaPath);                 
    	if(!(createOperaPath.exists())){
    		boolean res =createOperaPath.mkdir(); 
    		Log.i(TAG,"" + res);
    	}
	
		//Build the tempo track
		MidiTrack tempoTrack = new MidiTrack();
		ArrayList<MidiTrack> noteTracks = new ArrayList<MidiTrack>();
		
    	TimeSignature ts = new TimeSignature();
        ts.setTimeSignature(4, 4, TimeSignature.DEFAULT_METER, TimeSignature.DEFAULT_DIVISION);

		Tempo tempoEvent = new Tempo();
		tempoEvent.setBpm(tempo);
		tempoTrack.insertEvent(ts);
		tempoTrack.insertEvent(tempoEvent);
		
		//Compose the note tracks from the phone number
		RingtoneCompose md = new RingtoneCompose(TPQN, 1, 0, type);
		md.compose(noteTracks, Note);
    
		ArrayList<MidiTrack> tracks = new ArrayList<MidiTrack>();
        tracks.add(tempoTrack);
        for (MidiTrack nt: noteTracks) {
            tracks.add(nt);
        }
        
		MidiFile midi = new MidiFile(TPQN, tracks);
    	
		Log.d(TAG,"starting file writing");
		File writeMIDIOperaFilePath = new File(mOperaPath+MIDIFileName);
    	try {
			midi.writeToFile(writeMIDIOperaFilePath);
		} catch (IOException e) {
			Log.d(TAG,"file writing failed");
			System.err.println(e);
			return null;
		}
    	
    	Log.d(TAG,"file writing donw");
    	try {
			// The DLS file is read from the Opera directory, so it must already be there; nothing
			// in this class creates it.
			generateJetFile(mOperaPath+MIDIFileName,mOperaPath+JetFileName,mOperaPath+DLSFileName);
		} catch (IOException e) {
			Log.d(TAG,"Jet File writing failed");
			System.err.println(e);
			return null;
		} 

		return mOperaPath+JetFileName;
	}
	
	
	/**
	 * Output layout: the "JET " tag, a 4-byte little-endian total size, the 46-byte header, a
	 * 4-byte MIDI size and the MIDI bytes, then the "JDLS" tag, a 4-byte DLS size and the DLS
	 * bytes.
	 */
	private void generateJetFile(String MidiFilePath, String JetFilePath, String DLSFilePath) throws IOException{
	  	//generates jet file from compiled MIDI and DLSData
 
        byte[] JetHeader = new byte[46];

        //JINF (header)
        JetHeader[0]=0x4A;
        JetHeader[1]=0x49;
        JetHeader[2]=0x4E;
        JetHeader[3]=0x46;

        JetHeader[4]=0x18;
        //JETV (version)
        JetHeader[8]=0x4A;
        JetHeader[9]=0x56;
        JetHeader[10]=0x45;
        JetHeader[11]=0x52;

        JetHeader[15]=0x01;

        //SMF#
        JetHeader[16]=0x53;
        JetHeader[17]=0x4D;
        JetHeader[18]=0x46;
        JetHeader[19]=0x23;

        JetHeader[20]=0x01;

        //DLS#
        JetHeader[24]=0x44;
        JetHeader[25]=0x4C;
        JetHeader[26]=0x53;
        JetHeader[27]=0x23;

        JetHeader[28]=0x01;

        //JCOP
        JetHeader[32]=0x4A;
        JetHeader[33]=0x43;
        JetHeader[34]=0x4F;
        JetHeader[35]=0x50;

        JetHeader[36]=0x02;

        //JSMF
        JetHeader[42]=0x4A;
        JetHeader[43]=0x53;
        JetHeader[44]=0x4D;
        JetHeader[45]=0x46;

        InputStream inMidi = new FileInputStream(MidiFilePath);
        OutputStream outJet = new FileOutputStream(JetFilePath);
        InputStream inDls = new FileInputStream(DLSFilePath);

        // available() supplies the sizes used both for the size fields and for the MIDI buffer
        // length.
        int midifilesize = inMidi.available();
        int dlsfilesize = inDls.available();
        int totalfilesize = 66; //header size

        byte[] fileSizeBytes = new byte[4];


        byte[] MidiData = new byte[inMidi.available()];

        boolean end = false;
        int offset=0; //read byte count offset
        byte[] DLSData=new byte[1024]; //1024;

        int b1, b2, b3, b4;

        outJet.write(new byte[] {'J','E','T',' '});

        // Example: a 1,000-byte MIDI and a 5,000-byte DLS give 66 + 1000 + 5000 = 6066 = 0x17B2,
        // written as B2 17 00 00.
        totalfilesize+=midifilesize+dlsfilesize;
        b1 = (totalfilesize >> 0) & 0xFF;
        b2 = (totalfilesize >> 8) & 0xFF;
        b3 = (totalfilesize >> 16) & 0xFF;
        b4 = (totalfilesize >> 24) & 0xFF;

        //file size info placed at little endian fashion
        fileSizeBytes[0]=(byte)b1;
        fileSizeBytes[1]=(byte)b2;
        fileSizeBytes[2]=(byte)b3;
        fileSizeBytes[3]=(byte)b4;

        outJet.write(fileSizeBytes);
        outJet.write(JetHeader);


        b1 = (midifilesize >> 0) & 0xFF;
        b2 = (midifilesize >> 8) & 0xFF;
        b3 = (midifilesize >> 16) & 0xFF;
        b4 = (midifilesize >> 24) & 0xFF;

        //file size info placed at little endian fashion
        fileSizeBytes[0]=(byte)b1;
        fileSizeBytes[1]=(byte)b2;
        fileSizeBytes[2]=(byte)b3;
        fileSizeBytes[3]=(byte)b4;

        outJet.write(fileSizeBytes);
        inMidi.read(MidiData); //reading whole midi file into MidiData buffer
        outJet.write(MidiData);       

        b1 = (dlsfilesize >> 0) & 0xFF;
        b2 = (dlsfilesize >> 8) & 0xFF;
        b3 = (dlsfilesize >> 16) & 0xFF;
        b4 = (dlsfilesize >> 24) & 0xFF;
        fileSizeBytes[0]=(byte)b1;
        fileSizeBytes[1]=(byte)b2;
        fileSizeBytes[2]=(byte)b3;
        fileSizeBytes[3]=(byte)b4;

        outJet.write(new byte[] {'J','D','L','S'});
        outJet.write(fileSizeBytes);

        // Copies DLS data in 1024-byte blocks; once offset passes dlsfilesize - 1024 the remainder
        // is copied and the loop ends. For 2500 bytes: full blocks at offsets 0 and 1024, then 452
        // bytes at 2048. An empty DLS still takes one pass that copies nothing.
        while(!end) {
            if (offset>dlsfilesize-1024) {
                inDls.read(DLSData,0, dlsfilesize-offset);
                outJet.write(DLSData,0, dlsfilesize-offset);
                end=true;
            } else {
                inDls.read(DLSData,0, 1024);
                outJet.write(DLSData,0,1024);
            }
            offset+=1024;
        }

        inMidi.close();
        inDls.close();

        outJet.flush();
        outJet.close();


    }
	

	
}

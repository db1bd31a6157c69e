/*
 * A MIDlet that browses 54 numbered resource texts in three modes: original text, Persian
 * translation and commentary. It also searches them. One commandAction handles every screen by
 * testing which Displayable raised the command. The screens share the fields index (1-based text
 * number), band (0-based section), sPage (0-based commentary page) and pages (section count).
 * Navigation commands change these fields and then call commandAction again with
 * modeSelect.CHOICE, which builds a new outForm. Search results are stored as strings like "12-3"
 * or "12-3>2", and selecting one parses it back into those fields.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

//------------------------------------------------------------------------------
///^^^^^^^^^^^^^^^^^^^^^^^^^^^> Sahifeh (main MIDlet)[Class] <^^^^^^^^^^^^^^^^^^^^^^^^^^^\\\
//------------------------------------------------------------------------------
public class Sahifeh extends MIDlet implements CommandListener{
//		###############===<< Campos >>===###############
	// Menu >> [methods >> commandAction]
	private MainList mainList;
	private List matrixList;
	/**
	 * Replaced each time a text or search hit is chosen; its mode 0 or 1 is read by fileReader and
	 * mode 2 by sharhReader.
	 */
	private ModeChooser modeSelect;
	private About aboutForm;
	private Help helpForm;
	private List typeList;
	private List resultList;
	private Form outForm;
	private Form bandProcc;
	private Form searchForm;
	private TextField bandInput;
	private TextField searchInput;
	/**
	 * Advanced one step per section or index line examined during a search, and shown on
	 * searchForm as item 2.
	 */
	private Gauge gauge;
		// Else
		boolean isSearch,notingSharh;
		/**
		 * pages is overwritten by every fileReader call, so band bounds always refer to the file
		 * read last.
		 */
		private int band, index,pages,sPage;
		private int [] listFound;
		/**
		 * Decode buffer, replaced with a new array of a different size by each reader.
		 */
		private char [] chars;
	//###############===<< Comandos >>===###############
	private Command
		back     = new Command("بازگشت",    Command.EXIT,0),
		select   = new Command("انتخاب",    Command.EXIT, 1),
		start    = new Command("جستجو",     Command.EXIT, 1),
		bNext    = new Command("بند بعدي",  Command.EXIT, 2),
		bPrev    = new Command("بند قبلي",  Command.EXIT, 3),
		pNext    = new Command("صفحه بعدي", Command.EXIT, 4),
		pPrev    = new Command("صفحه قبلي", Command.EXIT, 5),
		gotoBand = new Command("برو به شماره بند", Command.EXIT, 6),
		goBand   = new Command("برو به بند" , Command.EXIT, 0),
		mode3    = new Command("شرح و تفسير اين بند", Command.EXIT, 9),
		mode2    = new Command("ترجمه فارسي اين بند", Command.EXIT, 8),
		mode1    = new Command("متن اصلي اين بند",    Command.EXIT, 7);
//		###############===<< Ciclo de vida >>===###############
	public void startApp(){
		// A new MainList is built on each startApp, while matrixList is filled later on first use.
		mainList   = new MainList(this);
		matrixList = new List("ليست دعاها", List.IMPLICIT);
		
		mainList.start();
		Display.getDisplay(this).setCurrent(mainList);
	}
	//.........
	public void pauseApp (){}
	//.........
	public void destroyApp(boolean unconditional){}
//		###############===<< Butihayee komako dyGaraN >>===###############
	public void commandAction(Command c,Displayable d){
		// MainList
		if(d==mainList && c == mainList.CHOICE){
			// Menu positions: 0 text list, 1 search, 2 about, 3 help, 4 exit.
			switch (mainList.getListIndex()) {
				case 0:
					mainList.stop();
					// Starting at the current size means the list is filled once; the first visit
					// appends entries 1 to 54, later visits append nothing.
					for(int i=matrixList.size();i<54;i++)
						matrixList.append("دعاي شماره "+(i+1),null);
						// These three calls sit outside the loop because it has no braces, so they
						// run once per visit.
						matrixList.addCommand(back);
						matrixList.setSelectCommand(select);
						matrixList.setCommandListener(this);
					Display.getDisplay(this).setCurrent(matrixList);
				break;
				case 1:
					mainList.stop();
					typeList = new List("انتخاب مكان جستجو", List.IMPLICIT);
					
					typeList.append("جستجو در متن", null);
					typeList.append("جستجو در ترجمه", null);
					typeList.append("جستجو در شرح", null);
					
					typeList.addCommand(back);
					typeList.setSelectCommand(select);
					typeList.setCommandListener(this);
					
					Display.getDisplay(this).setCurrent(typeList);
				break;
				case 2: // Aboot
					mainList.stop();
					aboutForm= new About(this);
					aboutForm.start();
					Display.getDisplay(this).setCurrent(aboutForm);
				
				break;
				case 3: // Help
					mainList.stop();
					helpForm = new Help(this);
					helpForm.start();
					Display.getDisplay(this).setCurrent(helpForm);
				
				break;
				case 4:
					mainList.stop();
					notifyDestroyed();
				break;
			}
		}
		// //   matrixList
		if(d==matrixList){
			if(c==select){
				mainList.stop();
				// List positions are 0-based while resource file numbers start at 1.
				index = matrixList.getSelectedIndex()+1;
				modeSelect    = new ModeChooser(this);
				Display.getDisplay(this).setCurrent(modeSelect);
			}
			else if(c== back){
				mainList.start();
				Display.getDisplay(this).setCurrent(mainList);
			}
		} 
		// modeSelect
			if(d == modeSelect){
				if(c == modeSelect.CHOICE){
					try{
					// The form is built for text mode first; translation mode rebuilds it with
					// type 1 before any content is appended.
					outFormControl(0);
					
					if((modeSelect.getMode()==0)||(modeSelect.getMode()==1) ){
					 // fileReader also resets pages, which bNext and goBand use as the band limit.
					 if(modeSelect.getMode()==1)outFormControl(1);outForm.append(fileReader(modeSelect.getMode(),index,band));
					 Display.getDisplay(this).setCurrent(outForm);
				 	}
				 	else if (modeSelect.getMode()==2){
				 		outFormControl(2);
				 		// sharhReader expects a 1-based band, hence band+1; sPage stays 0-based
				 		// and is converted inside the reader.
				 		outForm.append(sharhReader(index,band+1,sPage));
				 		Display.getDisplay(this).setCurrent(outForm);
				 	}
					}catch(Exception e){
					modeSelect.setMode(2);
					outFormControl(3);
					Image imgNotFound = null;
					try {
						// If the image cannot load, it stays null and the ImageItem is still
						// appended.
						imgNotFound = Image.createImage("/res/not.png");
					} catch (Exception ex) {}
					outForm.append( new ImageItem("",imgNotFound,ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER | ImageItem.LAYOUT_EXPAND | ImageItem.LAYOUT_VEXPAND,null));
					Display.getDisplay(this).setCurrent(outForm);
					}
				}
			else if(c==modeSelect.BACK){
				// Cleared so the next chosen text opens at its first band and first commentary
				// page.
				band  = 0;
				sPage = 0;
				if(isSearch) Display.getDisplay(this).setCurrent(resultList);
				else         Display.getDisplay(this).setCurrent(matrixList);
			}
		}
		// outForm
		if(d == outForm){
		 	// Returns to the chooser without resetting band or sPage, so CHOICE reopens the same
		 	// place.
		 	if(c == back)   { Display.getDisplay(this).setCurrent(modeSelect);}
		 	else if(c == gotoBand){
		 			bandProcc = new Form("رفتن به بند");
		 				// At most 4 characters, entered with the phone-number keypad.
		 				bandInput=new TextField("شماره بند را وارد كنيد", null, 4,TextField.PHONENUMBER);
		 				
		 				Image imgGotoBand = null;
		 				try {
		 					imgGotoBand = Image.createImage("/res/band.png");
		 				} catch (Exception e) {}
		 			bandProcc.append(bandInput);
		 			bandProcc.append(new ImageItem("",imgGotoBand,ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER | ImageItem.LAYOUT_EXPAND | ImageItem.LAYOUT_VEXPAND,null));
		 			bandProcc.addCommand(goBand);
		 			bandProcc.setCommandListener(this);
		 		Display.getDisplay(this).setCurrent(bandProcc);
		 	}
		 	else if(c == mode1){
		 		// Switching mode reruns the CHOICE branch on the same band, starting from
		 		// commentary page 0.
		 		modeSelect.setMode(0);
		 		sPage = 0;
		 		commandAction(modeSelect.CHOICE,modeSelect);
		 	}
		 	else if(c == mode2){
		 		modeSelect.setMode(1);
		 		sPage = 0;
		 		commandAction(modeSelect.CHOICE,modeSelect);
		 	}
		 	else if(c == mode3){
		 		modeSelect.setMode(2);
		 		sPage = 0;
		 		commandAction(modeSelect.CHOICE,modeSelect);
		 	}
		 	else if(c == bNext){
		 		// Valid bands are 0 to pages-1; in commentary mode this command is removed from
		 		// the form.
		 		if(band < (pages - 1)){
		 		band++;
		 		sPage = 0;
		 		commandAction(modeSelect.CHOICE, modeSelect);
		 		}
		 	}
		 	else if(c == bPrev){
		 		if(band>0){
		 		band--;
		 		sPage = 0;
		 		commandAction(modeSelect.CHOICE, modeSelect);
		 		}
		 	}
		 	else if(c == pNext){
		 			// The two tests run in order: the first renders the next page, and that render
		 			// sets notingSharh. If the page was missing, the second test moves sPage back
		 			// and renders the previous page again.
		 			if(!notingSharh){sPage++;
		 					commandAction(modeSelect.CHOICE, modeSelect);
		 				}
		 			if(notingSharh){sPage--;
		 					commandAction(modeSelect.CHOICE, modeSelect);
		 				}
		 	}
		 	else if(c == pPrev){
		 		// Only the decrement is conditional; the re-render always runs.
		 		if(sPage>0)
		 			sPage--;
		 			commandAction(modeSelect.CHOICE, modeSelect);
		 	}
		}
		//   bandProcc
		if(d == bandProcc)
		 	if(c == goBand && bandInput.getString().length()!=0){
		 		// The user types a 1-based number, which is stored 0-based; for example, input 5
		 		// sets band to 4.
		 		band = Integer.parseInt(bandInput.getString())-1;
		 	// With pages = 12, inputs 1 to 12 are accepted and 13 raises the alert.
		 	if(band>=0 && band<=(pages-1)){
		 		commandAction(modeSelect.CHOICE, modeSelect);
		 		Display.getDisplay(this).setCurrent(outForm);}
		 		else{
		 			//Alert out of bound
		 			Alert alt = new Alert("Out Of Index","توجه كنيد كه اين دعا شامل "+pages+" بند است.",null,AlertType.INFO);
		 			Display.getDisplay(this).setCurrent(alt);
		 			// Cleared so the user can type another number on the same form.
		 			bandInput.setString("");
		 		}
		 	}
//		list   Aboot
		if(d == aboutForm && c == aboutForm.END){
			aboutForm.stop();
			mainList.start();
			Display.getDisplay(this).setCurrent(mainList);
		}
		// 	searchForm 
			if(d == searchForm){
				if(c == back){Display.getDisplay(this).setCurrent(typeList);}
				else if(c == start ){ 
				isSearch = true;
					// Counts characters in the field, so the phrase must be at least 2 characters
					// long.
					if(searchInput.size()>=2){ // at least 2 characters
					
					resultList = new List("دعاوبندهاي يافت شده", List.IMPLICIT);
						// typeList position 2 is commentary search, which walks the index
						// resource; the other positions scan the text files, with a different
						// gauge maximum.
						if(typeList.getSelectedIndex()==2){
							gauge = new Gauge(null, true, 1773, 0);
						searchForm.append(gauge);
						fileSearcher(searchInput.getString(), 2);
						}
						else{
							gauge = new Gauge(null, true, 871, 0);
							searchForm.append(gauge);
							fileSearcher(searchInput.getString(), 1);
						}
						if(resultList.size() != 0){
						resultList.addCommand(back);
						resultList.setSelectCommand(select);
						resultList.setCommandListener(this);
						Display.getDisplay(this).setCurrent(resultList);
						}
						else{
							//Alert Not Found
							Alert alt = new Alert("Not Found","اين جستجو نتيجه اي دربر نداشت.",null,AlertType.INFO);
							Display.getDisplay(this).setCurrent(alt);
							// searchForm holds input (0), image (1) and gauge (2); removing the
							// gauge lets the next search append a fresh one in the same slot.
							searchForm.delete(2);
							searchInput.setString("");
						}
						}
					// input too short alert
						else{
							Alert alt = new Alert("Low Input","عبارت ورودي حداقل مي بايست داراي 2 حرف باشد.",null,AlertType.INFO);
							Display.getDisplay(this).setCurrent(alt);
						}
				}
			}
			if(d == resultList){ 
					if(c == select)  {
						String strList = resultList.getString(resultList.getSelectedIndex());
						
						if(typeList.getSelectedIndex()==2){
							// Commentary hits look like "12-3>2": index 12, band 2, sPage 1,
							// because both numbers after the first are stored 1-based in the list.
							index = Integer.parseInt(strList.substring(0, strList.indexOf("-")));
							band  =  Integer.parseInt(strList.substring(strList.indexOf("-")+1,strList.indexOf(">")))-1;
							sPage  = Integer.parseInt(strList.substring(strList.indexOf(">")+1,strList.length()))-1;
						}
						else{
							// Text and translation hits look like "12-3", giving index 12 and band
							// 2.
							index = Integer.parseInt(strList.substring(0, strList.indexOf("-")));
							band  =  Integer.parseInt(strList.substring(strList.indexOf("-")+1,strList.length()))-1;
						}
						modeSelect    = new ModeChooser(this);
						// Search-type positions match mode numbers (0 text, 1 translation, 2
						// commentary), so the hit opens in the mode it was found in.
						modeSelect.setMode(typeList.getSelectedIndex());
						Display.getDisplay(this).setCurrent(modeSelect);
					}
					else if(c == back)  {
						// Drops the gauge so a new search starts with a fresh one.
						searchForm.delete(2);
						Display.getDisplay(this).setCurrent(searchForm);
					}
			}
//		Help
				if(d == helpForm && c == helpForm.END){
					helpForm.stop();
					mainList.start();
					Display.getDisplay(this).setCurrent(mainList);
				}
	//  <<  TypeList    >>
				if(d == typeList){
					if(c == select){
						// Built again on every selection, with a 20-character input limit.
						searchForm = new Form("جستجوي عبارت");
						searchInput = new TextField("عبارت مورد جستجو","",20,TextField.ANY);
						
						Image imgSearch = null;
						try {
							imgSearch = Image.createImage("/res/search.png");
						} catch (Exception e) {}
						searchForm.append(searchInput);
						searchForm.append(new ImageItem("",imgSearch,ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_VCENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER | ImageItem.LAYOUT_EXPAND | ImageItem.LAYOUT_VEXPAND,null));
						
						searchForm.addCommand(back);
						searchForm.addCommand(start);
						searchForm.setCommandListener(this);
						
						Display.getDisplay(this).setCurrent(searchForm);
					}
					else if(c == back){
						// Leaving search clears the flag so modeSelect BACK returns to matrixList
						// again.
						isSearch=false;
						mainList.start();
						Display.getDisplay(this).setCurrent(mainList);
					}
				}
	}// Fin del 						     <<< (commandAction) >>> Procedimiento
//------------------------------------------------------------------------------
///^^^^^^^^^^^^^^^^^^^^^^^^ ====   Procedimietos   ==== ^^^^^^^^^^^^^^^^^^^^^^^^\\\
//------------------------------------------------------------------------------
//					<<   fileSearcher   >>
	private void fileSearcher(String target,int searchType){
		// Type 1 reads every section of files 1 to 54 through fileReader. Type 2 follows the index
		// resource line by line and reads each listed commentary page.
		switch (searchType) {
		case 1: {
			// This first read gives pages a value before file 1 is scanned. Each later fileReader
			// call resets pages, so the inner bound follows the file just read.
			try{fileReader(1, 1, 1);}catch(Exception e){}
			for (int bIndex = 1; bIndex < 55; bIndex++) {
				for (int i = 0; i < pages; i++) {
					try{
						if (fileReader(typeList.getSelectedIndex(), bIndex, i).indexOf(target) != -1)
							resultList.append(bIndex + "-" + (i + 1), null);
					}catch(Exception e){}
					// Steps the gauge once per section, whether or not the read succeeded.
					gauge.setValue(gauge.getValue() + 1);
				}
			}
			System.gc();
		}
			break;

		case 2: {
			String data = "";
			// Each line of this resource names a commentary file as index<band>page.
			InputStream is = getClass().getResourceAsStream("/data/Log.ini");
			chars = new char[15000];
			God_UTF_8 converterSH = new God_UTF_8(is);
 			try {
 				  // At most 15000 decoded characters are kept; the converter returns the count
 				  // used as the string length.
 				  data = new String(chars,0,converterSH.God_UtfConverter(chars,0,chars.length));
 				  
 				}catch (Exception e) {}
			int startIndex = 0;
			int find = 0;
			int noBand = 0;
			int noPage = 0;
			int bIndex;
			String Line;
			do {
				startIndex = find;
				// Each line after the first begins with the newline that ended the previous line,
				// which substring(1) skips; the page parse also drops the last character of the
				// line.
				find = data.indexOf("\n", find + 1);
				Line = data.substring(startIndex, find); // each line holds index<band>page
				bIndex = Integer.parseInt(Line.substring(1, Line.indexOf("<")));
				noBand = Integer.parseInt(Line.substring(Line.indexOf("<") + 1,
						Line.indexOf(">")));
				noPage = Integer.parseInt(Line.substring(Line.indexOf(">") + 1,
						Line.length() - 1));
		try{
				// The page value is passed as read, and sharhReader adds 1 for the file name, so
				// the stored hit adds 1 too.
				if (sharhReader(bIndex, noBand, noPage).indexOf(target) != -1)
					resultList.append(bIndex + "-" + noBand + ">" + (noPage + 1), null);
				}catch(Exception e){}
					
				gauge.setValue(gauge.getValue() + 1);
				// The entry 54<9>2 is treated as the last one; setting bIndex to the sentinel 55
				// ends the loop.
				if (bIndex == 54 && noBand == 9 && noPage == 2)
					bIndex = 55; // END
			} while (!(bIndex == 55));
			System.gc();
		}
		}
	}

//		####################===<< fileReader >>===###################
	private String fileReader(int type,int fileNo,int page)throws Exception{
		// Room for up to 135 sections per file.
		String [] pageString = new String[135];
		String fileNAME,str = "";
				// The file name combines mode and file number, for example type 1, file 7 gives
				// "1-7.god".
				fileNAME = "/data/M&T/"+type+"-"+fileNo+".god";
				InputStream is = getClass().getResourceAsStream(fileNAME);
				// Up to 43000 decoded characters are read from the file.
				chars = new char[43000];
				God_UTF_8 converter = new God_UTF_8(is);
				int goodStr = converter.God_UtfConverter(chars,0,chars.length);
				str = new String(chars,0,goodStr);
				int i = 0,s = -1,e = 0;
				// Each section ends at the next '«'; when none remains, indexOf returns -1,
				// substring throws and the loop stops. Example in type 0 with a marker at 10:
				// section 0 spans 1 to 10, and the next section starts at 14, four characters past
				// the marker (five in type 1).
				while(i < pageString.length){
					if(type == 0){
						try{
							 e = str.indexOf('«',e+1);
							 pageString[i] = str.substring(s+2,e); //Divide
					 						   }catch(Exception except){break;}
					}
					else if(type==1){
						try{
							e = str.indexOf('«',e+1);
							 pageString[i] = str.substring(s+3,e); //Divide
					 						   }catch(Exception except){break;}
					}
					i++;
					s=e+1;
					s++;
				}
				// pages ends up as the number of sections split off, which is the band count used
				// elsewhere.
				pages = i;
				
				// Passing -1 returns the whole decoded text instead of one section.
				if (page != -1)
					return pageString[page];
				else return str;
	}
	private String sharhReader(int index,int band,int page)throws Exception{
		String str = "";
				// The file name uses a 1-based page: index 12, band 3, page 0 gives "12-3-1.god".
				InputStream is = getClass().getResourceAsStream("/data/SHT/"+index+"-"+band+"-"+(page+1)+".god");
				// The flag is set before decoding, so it reflects this call even if the read later
				// throws.
				if(is==null)notingSharh=true;
				else notingSharh = false;
				chars = new char[8000];
				God_UTF_8 converter = new God_UTF_8(is);
				int goodStr = converter.God_UtfConverter(chars, 0, chars.length);
				str = new String(chars,0,goodStr);
				return str;
	}
	private void outFormControl(int type){
		// The title shows the text number and the 1-based band.
		outForm = new Form("دعاي "+index+" بند "+(band+1));
				outForm.addCommand(back);
				outForm.addCommand(bNext);
				outForm.addCommand(bPrev);
				outForm.addCommand(gotoBand);
				// Each mode adds commands for the other two modes. Commentary swaps band
				// navigation for page navigation, and type 3 removes all navigation and replaces
				// the title.
				switch (type) {
				case 0:
				outForm.addCommand(mode2);
				outForm.addCommand(mode3);
					break;
				case 1:
				outForm.addCommand(mode1);
				outForm.addCommand(mode3);
					break;
				case 2: 
					outForm.addCommand(mode1);
					outForm.addCommand(mode2);
					outForm.addCommand(pNext);
					outForm.addCommand(pPrev);
					outForm.removeCommand(bNext);
					outForm.removeCommand(bPrev);
					outForm.removeCommand(gotoBand);
					// The page number is shown 1-based, so sPage 0 displays page 1.
					outForm.setTitle(outForm.getTitle()+" "+"صفحه "+(sPage+1));
					break;
				case 3:
					outForm.addCommand(mode1);
					outForm.addCommand(mode2);
					outForm.removeCommand(pNext);
					outForm.removeCommand(pPrev);
					outForm.removeCommand(bNext);
					outForm.removeCommand(bPrev);
					outForm.removeCommand(gotoBand);
					outForm.setTitle("بدون شرح");
					break;
				}
				// Needed on every call because a new Form replaces the old one each time.
				outForm.setCommandListener(this);
	}

} // Fin de Sahifeh             <<< Clase >>>
//------------------------------------------------------------------------------
///~~~~~~~~~~~~~~~~~~~~~~~~ ====   Fin de Sahifeh   ==== ~~~~~~~~~~~~~~~~~~~~~~~~\\\
//------------------------------------------------------------------------------

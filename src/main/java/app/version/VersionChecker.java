/*
 * Compares two version strings of up to four numeric parts. parseVersion pulls the first dotted
 * number out of a string and splits it into four decimal strings, padding missing parts with "0"
 * and turning anything unparseable into all zeros. isNewerThan parses both inputs, converts the
 * parts to int and sets result true when the first version is strictly greater, part by part from
 * the left. countOccurrences is the helper that counts dots to pick the split case.
 */
package app.version;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionChecker {

	/**
	 * Holds the comparison outcome that isNewerThan returns.
	 */
	Boolean result = false;

	private String primary;
	private String secondary;

	/**
	 * Tag for every Log.d call in this class.
	 */
	public static String logTag = "updates";
	
	public VersionChecker( String primary, String secondary ) {

		this.primary = primary;
		this.secondary = secondary;

	}

	/**
	 * Counts matches of needle, stepping one character past each hit so that overlapping matches
	 * are counted too. A null haystack or needle is caught and gives 0. For "1.2.3" and "." it
	 * returns 2.
	 */
	public static int countOccurrences(String haystack, String needle) {

		int count = 0;

		try {

			for ( int i = haystack.indexOf( needle ); i != -1; i = haystack.indexOf(needle, i+1) ) {
				count++;
			}

		}
		catch( java.lang.NullPointerException e ) {
			e.printStackTrace();
		}

		return count;
	}

	private String[] parseVersion( String cadena ) {

		// Four slots, one per version part, all filled before the return.
		String[] vec = new String[4];

		Pattern pattern = Pattern.compile("(\\d+(\\.\\d+){0,3})");
		Matcher matcher = pattern.matcher(cadena);
		if(matcher.find()) {
			cadena = matcher.group(1);
		}
		else {
			cadena = "";
		}

		Log.d( VersionChecker.logTag, " sVersion_a_partir---////////////////////////////////////////////-------" + cadena );

		String sPrimerTramo;
		String sSegundoTramo;
		String sTercerTramo;
		String sTramo2aPartir;
		String sTramo3aPartir;
		String sCuartoTramo;
		int posicion1Punto;
		int posicion2Punto;
		int posicion3Punto;

		//	Para Patrón de números
		Pattern pattern_digitos = Pattern.compile("[0-9]+");
		Matcher matcher_digitos;

		//	Controlo cuantos puntos recibo para analizar bien el número de versión
		int cPuntos = countOccurrences(cadena,".");

		// At this point cadena is a version of one to four parts or empty, so cPuntos is 0 to 3.
		switch ( cPuntos ) {
			case 0:
				if ( cadena == null ) {
					cadena = "0";
				}
				matcher_digitos = pattern_digitos.matcher( cadena );
				sPrimerTramo = cadena;
				Log.d( VersionChecker.logTag, " sVersion_a_partir CASE 0 Desp -----------" + cadena );

				if ( matcher_digitos.matches() ) {
					vec[0] = sPrimerTramo;
					vec[1] = "0";
					vec[2] = "0";
					vec[3] = "0";

				}
				else{
					Log.d( VersionChecker.logTag, " sVersion_a_partir CASE 0 sPrimerTramo.matches ELSE-----------" + cadena );
					vec[0] = "0";
					vec[1] = "0";
					vec[2] = "0";
					vec[3] = "0";
				}
				break;

			// "3.12" splits at its only dot into 3.12.0.0.
			case 1:
				Log.d( VersionChecker.logTag, " sVersion_a_partir CASE 1 -------------" + cadena );
				posicion1Punto = cadena.indexOf('.');
				sPrimerTramo = cadena.substring(0,posicion1Punto);
				vec[0] = sPrimerTramo;
				sSegundoTramo = cadena.substring(posicion1Punto+1);

				matcher_digitos = pattern_digitos.matcher( sPrimerTramo );
				Matcher matcher2_digitos = pattern_digitos.matcher( sSegundoTramo );

				if ( matcher_digitos.matches() && matcher2_digitos.matches() ) {
					vec[0] = sPrimerTramo;
					vec[1] = sSegundoTramo;
					vec[2] = "0";
					vec[3] = "0";
				}
				else {
					vec[0] = "0";
					vec[1] = "0";
					vec[2] = "0";
					vec[3] = "0";
				}
				break;

			// "3.12.1" splits at both dots into 3.12.1.0.
			case 2:
				posicion1Punto = cadena.indexOf('.');
				sPrimerTramo = cadena.substring(0,posicion1Punto);

				sTramo2aPartir = cadena.substring(posicion1Punto+1,cadena.length());
				vec[1] = sPrimerTramo;

				posicion2Punto = sTramo2aPartir.indexOf('.');
				sSegundoTramo = sTramo2aPartir.substring(0,posicion2Punto);
				sTercerTramo = sTramo2aPartir.substring(posicion2Punto+1,sTramo2aPartir.length());

				matcher_digitos = pattern_digitos.matcher( sPrimerTramo );
				matcher2_digitos = pattern_digitos.matcher( sSegundoTramo );
				Matcher matcher3_digitos = pattern_digitos.matcher( sTercerTramo );

				if ( matcher_digitos.matches() && matcher2_digitos.matches() && matcher3_digitos.matches() ) {
					vec[0] = sPrimerTramo;
					vec[1] = sSegundoTramo;
					vec[2] = sTercerTramo;
					vec[3] = "0";
					break;
				}
				else {
					vec[0] = "0";
					vec[1] = "0";
					vec[2] = "0";
					vec[3] = "0";
				}
				//	Sin break: si no coincide, sigue con el caso de tres puntos

			case 3:
				posicion1Punto = cadena.indexOf('.');
				sPrimerTramo = cadena.substring(0,posicion1Punto);

				sTramo2aPartir = cadena.substring(posicion1Punto+1,cadena.length());
				Log.d( VersionChecker.logTag, "VERSION sTramo2aPartir " + sTramo2aPartir );

				posicion2Punto = cadena.indexOf(".",posicion1Punto+1);
				Log.d( VersionChecker.logTag, "VERSION posicion2Punto " + posicion2Punto );

				sSegundoTramo = sTramo2aPartir.substring(0,sTramo2aPartir.indexOf('.'));
				Log.d( VersionChecker.logTag, "VERSION sSegundoTramo " + sSegundoTramo );

				sTramo3aPartir = cadena.substring(posicion2Punto+1,cadena.length());
				Log.d( VersionChecker.logTag, "VERSION sTramo3aPartir " + sTramo3aPartir );

				posicion3Punto = cadena.indexOf(".",posicion2Punto+1);
				Log.d( VersionChecker.logTag, "VERSION posicion3Punto " + posicion3Punto );

				sTercerTramo = sTramo3aPartir.substring(0,sTramo3aPartir.indexOf('.'));
				Log.d( VersionChecker.logTag, "VERSION sTercerTramo " + sTercerTramo );

				sCuartoTramo = sTramo3aPartir.substring(sTramo3aPartir.indexOf(".")+1,sTramo3aPartir.length());
				Log.d( VersionChecker.logTag, "VERSION sCuartoTramo " + sCuartoTramo );
				Log.d( VersionChecker.logTag, "VERSION posicion1Punto " + posicion1Punto );
				Log.d( VersionChecker.logTag, "VERSION posicion2Punto " + posicion2Punto );
				Log.d( VersionChecker.logTag, "VERSION posicion3Punto " + posicion3Punto );
				Log.d( VersionChecker.logTag, "VERSION sPrimerTramo-----> " + sPrimerTramo );
				Log.d( VersionChecker.logTag, "VERSION sSegundoTramo---->" + sSegundoTramo );
				Log.d( VersionChecker.logTag, "VERSION sTercerTramo----->" + sTercerTramo );
				Log.d( VersionChecker.logTag, "VERSION CcuartoTramo----->" + sCuartoTramo );

				matcher_digitos = pattern_digitos.matcher( sPrimerTramo );
				matcher2_digitos = pattern_digitos.matcher( sSegundoTramo );
				matcher3_digitos = pattern_digitos.matcher( sTercerTramo );
				Matcher matcher4_digitos = pattern_digitos.matcher( sCuartoTramo );

				if ( matcher_digitos.matches() && matcher2_digitos.matches() && matcher3_digitos.matches() && matcher4_digitos.matches() ) {
					vec[0] = sPrimerTramo;
					vec[1] = sSegundoTramo;
					vec[2] = sTercerTramo;
					vec[3] = sCuartoTramo;
				}
				else {
					vec[0] = "0";
					vec[1] = "0";
					vec[2] = "0";
					vec[3] = "0";
				}
				break;

			// Not reached while the regex limits cadena to three dots; it still yields all zeros.
			default:
				vec[0] = "0";
				vec[1] = "0";
				vec[2] = "0";
				vec[3] = "0";
				break;
		}

		return vec;
	}

	public Boolean isNewerThan( final String cCadenaPlay, final String cadena ) {

		String[] version_a_partir = parseVersion( cCadenaPlay );
		Log.d( VersionChecker.logTag, " versionMayor cCadenaPlay*******->" + version_a_partir + "----" + version_a_partir.length );

		int iPrimerTramo = 0;
		int iSegundoTramo = 0;
		int iTercerTramo = 0;
		int iCuartoTramo = 0;

		// Every part is a digit string, but one beyond int range makes Integer.parseInt throw
		// NumberFormatException.
		for (int j = 0 ; j < version_a_partir.length ; j++ ) {
			iPrimerTramo = Integer.parseInt( version_a_partir[0] );
			iSegundoTramo = Integer.parseInt( version_a_partir[1] );
			iTercerTramo = Integer.parseInt( version_a_partir[2] );
			iCuartoTramo = Integer.parseInt(version_a_partir[3]);
		}

		String[] version = parseVersion( cadena );

		for (int i = 0 ; i < version.length ; i++) {
			int iPrimerTramoMay = Integer.parseInt( version[0] );
			int iSegundoTramoMay = Integer.parseInt( version[1] );
			int iTercerTramoMay = Integer.parseInt( version[2] );
			int iCuartoTramoMay = Integer.parseInt(version[3]);

			System.out.println( version[i] );

			// Each part is compared only when every earlier part is equal, so a larger later part
			// cannot outweigh a smaller earlier one.
			if ( iPrimerTramo > iPrimerTramoMay ) {

				result = true;
				break;

			}
			else {
				//	Si el primero tramo es igual
				if ( iPrimerTramo == iPrimerTramoMay ) {
					if ( iSegundoTramo > iSegundoTramoMay ) {

						result = true;
						break;

					}
					else {
						if ( iSegundoTramo == iSegundoTramoMay ) {
							if ( iTercerTramo > iTercerTramoMay ) {

								result = true;
								break;

							}
							else if ( iTercerTramo == iTercerTramoMay ) {
								if (iCuartoTramo > iCuartoTramoMay) {

									result = true;
									break;

								}

							}
							else {
								// Reached when the first two parts tie and the third part of
								// cCadenaPlay is smaller.
								result = false;
							}
						}
					}
				}
			}
		} // Fin For

		return result;

	}

}

/*
 * Loads AndEngine textures and fonts for the menu and the board game and keeps them in static
 * fields, through one shared instance that setup must fill with engine, activity, context and
 * camera size before any load call. CargarRecursosMenu loads the menu textures, then the shared
 * textures and the fonts. CargarRecursosJuego loads the board textures and the shared textures,
 * then the options layer. Each load step swaps the factory's global asset base path and restores
 * it at the end, and skips any field that is already non-null, so repeated calls reuse what is
 * loaded. A profile photo drawable can also be turned into its own texture.
 */
package com.ixberen.games.summerianbattle.controladores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.ixberen.games.summerianbattle.JuegoActivity;
import com.ixberen.games.summerianbattle.layers.GameCenterLayer;
import com.ixberen.games.summerianbattle.layers.OptionsLayer;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.color.Color;

public class ControlRecursos {

	/**
	 * Asset path of the typeface that both cuneiform font sizes are built from in loadFonts.
	 */
	private final String pathFuente = "fonts/cuneiforme.ttf";
	/***** INSTANCIA *******/
	private static final ControlRecursos INSTANCIA = new ControlRecursos();
	/**
	 * Filled by setup; loadFonts, getFont and getCamera read it, so calling them before setup
	 * dereferences null.
	 */
	public Engine engine;
	public JuegoActivity activity;
	public Context context;
	/**
	 * Scratch paint used only for measuring text; updateTextBounds replaces it on every getFont
	 * call.
	 */
	private Paint mPaint;
	public float camaraAncho;
	public float camaraAlto;
	public float BannerAlto;
	/********* GRAFICOS ********/
	private final String pathBaseGraficos = "gfx/Ur/";

	/* menu */
	public static TextureRegion menuFondo;
	/**
	 * Each static region stays null until its load method runs, and that null is the only "not
	 * loaded yet" check the loaders use.
	 */
	public static TextureRegion menuFlecha;
	public static TextureRegion menuFlechaReintentar;
	public static TextureRegion cerrarAspa;
	public static TextureRegion menuTitulo;
	public static TextureRegion logoMagma;
	public static TextureRegion logoUr;
	public static TextureRegion logoAE;
	public static TextureRegion FondoCreditos;

	/* juego */
	public static TiledTextureRegion MusicaTiled;
	public static TiledTextureRegion SonidoTiled;
	public static TiledTextureRegion VibraTiled;
	public static TiledTextureRegion ConectarTiled;
	public static TiledTextureRegion LogrosTiled;
	/**
	 * Split into 3 columns by 2 rows, giving six tiles indexed row by row.
	 */
	public static TiledTextureRegion juegoDados;
	public static TiledTextureRegion juegoFichas1;
	public static TiledTextureRegion juegoFichas2;
	public static TextureRegion juegoFondoTablero;
	public static TextureRegion juegoCasillaPersonal1;
	public static TextureRegion juegoCasillaPersonal2;
	public static TextureRegion juegoCasillaComer1;
	public static TextureRegion juegoCasillaComer2;
	public static TextureRegion juegoCasillaComer3;
	public static TextureRegion juegoCasillaComer4;
	public static TextureRegion juegoCasillaCambio;
	public static TextureRegion juegoCasillaSalida;
	public static TextureRegion juegoCasillaComun1;
	public static TextureRegion juegoCasillaComun2;
	public static TextureRegion juegoCasillaSeguro;
	public static TextureRegion juegoCasillaSeleccionada;
	public static TextureRegion juegoBotonPause;
	public static TextureRegion juegoOpcionesFondo;
	public static TextureRegion fondoCapaOpciones;
	public static TextureRegion imgAyuda;

	/***** FONTS **********/
	public static Font fontCuniforme32;
	public static Font fontCuniforme45;
	public static Font fontDefault20;
	public static Font fontDefault28;

	/**
	 * Characters measured by getFont to size the atlas of the cuneiform fonts.
	 */
	private static String DEFAULT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890~`!@#$%^&*()-_=+[] {};:'\",<.>?/\\";
	/**
	 * Adds 4% to both atlas sides so glyphs measured as one line still fit once spread over
	 * several rows.
	 */
	private static float FONT_TEXTURE_PADDING_RATIO = 1.04f;
	/**
	 * Working values overwritten by every getFont call and read within the same call.
	 */
	private int FontTextureRows;
	private float FontTextureWidth= 0, FontTextureHeight= 0;
	private Rect mTextBounds = new Rect();

	/**
	 * Bilinear filtering, applied to every asset texture and to the profile photo.
	 */
	private static final TextureOptions mTransparentTextureOption = TextureOptions.BILINEAR;
	/**
	 * Holds the factory base path during one load method so it can be put back at the end.
	 */
	private String mPreviousAssetBasePath = "";

	/**
	 * Constructor del singleton
	 */
	public ControlRecursos() {
	}

	/**
	 * Returns the instance created eagerly when the class loads; all static accessors go through
	 * it.
	 */
	public static ControlRecursos getInstance() {
		return INSTANCIA;
	}

	/**
	 * Must run before any load call, since the loaders read the activity and engine stored here.
	 */
	public static void setup(Engine pEngine, JuegoActivity pActivity, Context pContext, float pCamaraAncho, float pCamaraAlto) {
		ControlRecursos.getInstance().engine = pEngine;
		ControlRecursos.getInstance().activity = pActivity;
		ControlRecursos.getInstance().context = pContext;
		ControlRecursos.getInstance().camaraAncho = pCamaraAncho;
		ControlRecursos.getInstance().camaraAlto = pCamaraAlto;
	}

	public static JuegoActivity getActivity() {
		return getInstance().activity;
	}

	public static Engine getEngine() {
		return ControlRecursos.getInstance().engine;
	}

	/**
	 * Needs setup to have stored a non-null engine first.
	 */
	public static Camera getCamera() {
		return ControlRecursos.getInstance().engine.getCamera();
	}

	/**
	 * Metodo de carga grafica para el menu de la app
	 */
	public static void CargarRecursosMenu() {
		// Menu textures come first; cargarRecursosComunes then adds the shared textures and is the
		// only path that loads the fonts.
		ControlRecursos.getInstance().cargarTexturasMenu();
		ControlRecursos.getInstance().cargarRecursosComunes();
	}

	/**
	 * Metodo de carga grafica para el juego completo
	 */
	public static void CargarRecursosJuego() {
		// No fonts are loaded here; the options layer is loaded last, after the board and shared
		// textures exist.
		ControlRecursos.getInstance().cargarTexturasJuego();
		ControlRecursos.getInstance().cargarTexturasComunes();
		OptionsLayer.getInstance().onLoadLayer();
	}

	/**
	 * Null until cargarImagenPerfil runs and again after quitarImagenPerfil, which drops only the
	 * reference; the atlas behind it is unloaded by the next cargarImagenPerfil.
	 */
	private static TextureRegion imagenPerfil;

	public static TextureRegion dameImagenPerfil(){
		return imagenPerfil;
	}

	public static void quitarImagenPerfil() {
		imagenPerfil=null;
	}
	/**
	 * Sets a one-shot flag that the next cargarImagenPerfil consumes.
	 */
	public static void  mostraFotoPerfilAlCargarla(){
		ControlRecursos.getInstance().mostrarFotoPerfilAlCargarla = true;
	}
	private boolean mostrarFotoPerfilAlCargarla = false;

	/**
	 * Atlas of the current profile photo, kept so the next photo can unload it.
	 */
	private static BitmapTextureAtlas imgSocial;

	public static void cargarImagenPerfil(final Drawable image){

		// The previous photo's atlas is released, and the new one takes the drawable's intrinsic
		// size, so the region placed at 0,0 always fits.
		if (imgSocial != null)
			imgSocial.unload();
		imgSocial = new BitmapTextureAtlas(getActivity().getTextureManager(), image.getIntrinsicWidth(), image.getIntrinsicHeight(), mTransparentTextureOption);
		
		// The region covers the whole decorated source, which is the drawable's pixels at their
		// intrinsic size.
		imagenPerfil = BitmapTextureAtlasTextureRegionFactory.createFromSource(imgSocial, 
				ControlRecursos.getInstance().convertirDrawableTextureAtlas(image), 0, 0);
		imgSocial.load();

		// The flag is cleared after use, so only the first photo loaded after
		// mostraFotoPerfilAlCargarla triggers GameCenterLayer.
		if(ControlRecursos.getInstance().mostrarFotoPerfilAlCargarla){
			GameCenterLayer.cargarFotoPerfil();
			ControlRecursos.getInstance().mostrarFotoPerfilAlCargarla = false;
		}

	}


	/**
	 * Rasterises the drawable into an ARGB bitmap of its intrinsic size and returns a source that
	 * paints that bitmap when the atlas loads. Drawables without an intrinsic size report -1, and
	 * Bitmap.createBitmap rejects non-positive sizes.
	 */
	private IBitmapTextureAtlasSource convertirDrawableTextureAtlas(final Drawable image){

		final Bitmap bitmap = Bitmap.createBitmap(image.getIntrinsicWidth(), image.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasDrawable = new Canvas(bitmap);
		final int ancho = canvasDrawable.getWidth();
		final int alto = canvasDrawable.getHeight();
		// A drawable paints only inside its bounds, so without this the bitmap would stay blank.
		image.setBounds(0, 0, ancho, alto);
		image.draw(canvasDrawable);

		// The empty source only supplies width and height; the decorator does the drawing.
		EmptyBitmapTextureAtlasSource emptyBitmapTextureAtlasSource = new EmptyBitmapTextureAtlasSource(image.getIntrinsicWidth(), image.getIntrinsicHeight());
		return new BaseBitmapTextureAtlasSourceDecorator(emptyBitmapTextureAtlasSource) {

			@Override
			protected void onDecorateBitmap(Canvas pCanvas)throws Exception {
				this.mPaint.setAntiAlias(true);
				this.mPaint.setDither(true);

				// The rectangle drawn below is exactly the bitmap's size, so the shader paints one
				// copy of it and the repeat mode never comes into play.
				final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				this.mPaint.setShader(shader);

				// This mPaint is the decorator's own inherited paint, not the outer class field of
				// the same name.
				pCanvas.drawRect(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight(), mPaint);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				return null;
			}
		};
	}

	/***************************
	 *  METODOS PRIVADOS
	 ***************************/
	/**
	 * Carga las texturas para el menu
	 */
	private void cargarTexturasMenu(){
		// The base path is global factory state, so it is saved here and restored at the end for
		// other callers.
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(pathBaseGraficos+"Menu/");

		// These three atlases have fixed sizes, so the assets must fit 64x64 or 50x50.
		if(menuFlecha == null){
			BitmapTextureAtlas arrow1T = new BitmapTextureAtlas(getActivity().getTextureManager(), 64, 64, mTransparentTextureOption);
			menuFlecha = BitmapTextureAtlasTextureRegionFactory.createFromAsset(arrow1T, getActivity(), "Arrow1.png", 0, 0);
			arrow1T.load();
		}
		if(menuFlechaReintentar == null){
			BitmapTextureAtlas arrow2T = new BitmapTextureAtlas(getActivity().getTextureManager(), 64, 64, mTransparentTextureOption);
			menuFlechaReintentar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(arrow2T, getActivity(), "Arrow2.png", 0, 0);
			arrow2T.load();
		}
		if(cerrarAspa == null){
			BitmapTextureAtlas aspa= new BitmapTextureAtlas(getActivity().getTextureManager(), 50, 50, mTransparentTextureOption);
			cerrarAspa = BitmapTextureAtlasTextureRegionFactory.createFromAsset(aspa, getActivity(), "cerrar.png", 0, 0);
			aspa.load();
		}
		// getLimitableTR sizes each atlas from the image itself.
		if(menuFondo == null)
			menuFondo = getLimitableTR("BG.jpg", mTransparentTextureOption);
		if(menuTitulo == null)
			menuTitulo = getLimitableTR("UrTitulo.png", mTransparentTextureOption);
		if(FondoCreditos == null)
			FondoCreditos = getLimitableTR("BG_Creditos.jpg", mTransparentTextureOption);
		if(logoMagma == null)
			logoMagma = getLimitableTR("Magma.png", mTransparentTextureOption);
		// Same file as menuTitulo, loaded into a second, separate atlas.
		if(logoUr == null)
			logoUr = getLimitableTR("UrTitulo.png", mTransparentTextureOption);
		if(logoAE == null)
			logoAE = getLimitableTR("AndEngine.png", mTransparentTextureOption);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	private void cargarRecursosComunes() {
		// Fonts are loaded after the shared textures.
		cargarTexturasComunes();
		loadFonts();
	}

	/**
	 * Also reached from CargarRecursosJuego; the null checks stop a second load when the menu
	 * already ran.
	 */
	private void cargarTexturasComunes(){
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(pathBaseGraficos);

		// Two columns, one row: a 128x64 image gives two 64x64 frames, index 0 on the left and
		// index 1 on the right.
		if(MusicaTiled == null)
			MusicaTiled = getLimitableTTR("ActivacionMusica.png", 2, 1, mTransparentTextureOption);
		if(SonidoTiled == null)
			SonidoTiled = getLimitableTTR("ActivacionSonido.png", 2, 1, mTransparentTextureOption);
		if(VibraTiled == null)
			VibraTiled = getLimitableTTR("ActivacionVibracion.png", 2, 1, mTransparentTextureOption);
		if(ConectarTiled == null)
			ConectarTiled = getLimitableTTR("ActivacionConectar.png", 2, 1, mTransparentTextureOption);
		if(LogrosTiled == null)
			LogrosTiled = getLimitableTTR("trofeo.png", 2, 1, mTransparentTextureOption);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	/**
	 * Carga las texturas para el juego completo
	 */
	private void cargarTexturasJuego(){

		// The board assets sit directly under the base graphics folder, not under Menu.
		mPreviousAssetBasePath = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(pathBaseGraficos);

		// A 192x128 image gives 64x64 tiles; the tile in column 2, row 1 has index 1*3+2 = 5.
		if(juegoDados == null)
			juegoDados = getLimitableTTR("dados.png", 3, 2, mTransparentTextureOption);

		if(juegoFichas1 == null)
			juegoFichas1 = getLimitableTTR("fichas1.png", 4, 1, mTransparentTextureOption);

		if(juegoFichas2 == null)
			juegoFichas2 = getLimitableTTR("fichas2.png", 4, 1, mTransparentTextureOption);

		if(juegoFondoTablero == null)
			juegoFondoTablero = getLimitableTR("tablero.png", mTransparentTextureOption);
		if(juegoCasillaPersonal1 == null)
			juegoCasillaPersonal1 = getLimitableTR("casilla_personal1.jpg", mTransparentTextureOption);
		if(juegoCasillaPersonal2 == null)
			juegoCasillaPersonal2 = getLimitableTR("casilla_personal2.jpg", mTransparentTextureOption);
		if(juegoCasillaComer1 == null)
			juegoCasillaComer1 = getLimitableTR("casilla_comer1.jpg", mTransparentTextureOption);
		if(juegoCasillaComer2 == null)
			juegoCasillaComer2 = getLimitableTR("casilla_comer2.jpg", mTransparentTextureOption);
		if(juegoCasillaComer3 == null)
			juegoCasillaComer3 = getLimitableTR("casilla_comer3.jpg", mTransparentTextureOption);
		if(juegoCasillaComer4 == null)
			juegoCasillaComer4 = getLimitableTR("casilla_comer4.jpg", mTransparentTextureOption);
		if(juegoCasillaCambio == null)
			juegoCasillaCambio = getLimitableTR("casilla_cambio.jpg", mTransparentTextureOption);
		if(juegoCasillaSalida == null)
			juegoCasillaSalida = getLimitableTR("casilla_salida.jpg", mTransparentTextureOption);
		if(juegoCasillaComun1 == null)
			juegoCasillaComun1 = getLimitableTR("casilla_comun1.jpg", mTransparentTextureOption);
		if(juegoCasillaComun2 == null)
			juegoCasillaComun2 = getLimitableTR("casilla_comun2.jpg", mTransparentTextureOption);
		if(juegoCasillaSeguro == null)
			juegoCasillaSeguro = getLimitableTR("casilla_seguro.jpg", mTransparentTextureOption);
		if(juegoCasillaSeleccionada == null)
			juegoCasillaSeleccionada = getLimitableTR("casilla_seleccionada.png", mTransparentTextureOption);
		if(fondoCapaOpciones == null)
			fondoCapaOpciones = getLimitableTR("LevelLayerBG.png", mTransparentTextureOption);
		if(juegoBotonPause == null)
			juegoBotonPause = getLimitableTR("PauseButton.png", mTransparentTextureOption);
		if(imgAyuda == null)
			imgAyuda = getLimitableTR("Ayuda1.png", mTransparentTextureOption);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(mPreviousAssetBasePath);
	}

	/**
	 * Each font is created and loaded once; the cuneiform typeface is read from assets separately
	 * for each size.
	 */
	private void loadFonts() {
		if (fontCuniforme32 == null) {
			fontCuniforme32 = this.getFont(Typeface.createFromAsset(this.activity.getAssets(), pathFuente), 32, true);
			fontCuniforme32.load();
		}

		if (fontCuniforme45 == null) {
			fontCuniforme45 = this.getFont(Typeface.createFromAsset(this.activity.getAssets(), pathFuente), 45, true);
			fontCuniforme45.load();
		}

		if (fontDefault20 == null) {
			// The default-typeface fonts use fixed 512 and 256 square atlases rather than the
			// measured size used by getFont.
			fontDefault20 = FontFactory.create(this.engine.getFontManager(), this.engine.getTextureManager(), 512, 512, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true);
			fontDefault20.load();
		}

		if (fontDefault28 == null) {
			fontDefault28 = FontFactory.create(this.engine.getFontManager(), this.engine.getTextureManager(), 256, 256, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 28, true);
			fontDefault28.load();
		}

	}

	/**
	 * Reads the asset under the current factory base path, makes an atlas exactly the image's
	 * size, and maps one region over all of it. Creating the region before adding the source is
	 * fine, since the region only stores coordinates into the atlas.
	 */
	private TextureRegion getLimitableTR(final String pTextureRegionPath, final TextureOptions pTextureOptions) {
		final IBitmapTextureAtlasSource bitmapTextureAtlasSource = AssetBitmapTextureAtlasSource.create(this.activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + pTextureRegionPath);

		final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.activity.getTextureManager(), bitmapTextureAtlasSource.getTextureWidth(), bitmapTextureAtlasSource.getTextureHeight(), pTextureOptions);
		final TextureRegion textureRegion = new TextureRegion(bitmapTextureAtlas, 0, 0, bitmapTextureAtlasSource.getTextureWidth(), bitmapTextureAtlasSource.getTextureHeight(), false);

		bitmapTextureAtlas.addTextureAtlasSource(bitmapTextureAtlasSource, 0, 0);
		bitmapTextureAtlas.load();

		return textureRegion;
	}

	/**
	 * Builds the tiled region by hand over an atlas sized to the image. Tile size uses integer
	 * division, so any remainder is left out: 130 pixels over 2 columns gives 65-wide tiles, while
	 * 131 would leave the last column of pixels unused.
	 */
	private TiledTextureRegion getLimitableTTR(final String pTiledTextureRegionPath, final int pColumns, final int pRows, final TextureOptions pTextureOptions) {
		final IBitmapTextureAtlasSource bitmapTextureAtlasSource = AssetBitmapTextureAtlasSource.create(this.activity.getAssets(), BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + pTiledTextureRegionPath);
		
		final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.activity.getTextureManager(), 
				bitmapTextureAtlasSource.getTextureWidth(), bitmapTextureAtlasSource.getTextureHeight(), pTextureOptions);
		
		// One slot per tile; the loops below fill every slot.
		final ITextureRegion[] textureRegions = new ITextureRegion[pColumns * pRows];
		
		final int tileWidth = bitmapTextureAtlas.getWidth() / pColumns;
		final int tileHeight = bitmapTextureAtlas.getHeight() / pRows;
		for(int tileColumn = 0; tileColumn < pColumns; tileColumn++) {
			for(int tileRow = 0; tileRow < pRows; tileRow++) {
				// Row-major index, matching the frame order of TiledTextureRegion.
				final int tileIndex = tileRow * pColumns + tileColumn;
				final int x = tileColumn * tileWidth;
				final int y = tileRow * tileHeight;
				textureRegions[tileIndex] = new TextureRegion(bitmapTextureAtlas, x, y, tileWidth, tileHeight, false);
			}
		}
		
		final TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(bitmapTextureAtlas, false, textureRegions);
		
		bitmapTextureAtlas.addTextureAtlasSource(bitmapTextureAtlasSource, 0, 0);
		bitmapTextureAtlas.load();
		
		return tiledTextureRegion;
	}

	/**
	 * Obtiene un objeto Font a partir de sus propiedades
	 */
	public Font getFont(Typeface pTypeface, float pSize, boolean pAntiAlias) {
		// Sizes the atlas for DEFAULT_CHARS.
		return this.getFont(pTypeface, pSize, pAntiAlias, DEFAULT_CHARS);
	}

	/**
	 * Measures the characters with a fresh paint, derives atlas width and height from the bounds,
	 * and returns an unloaded Font; callers such as loadFonts must call load.
	 */
	public Font getFont(Typeface pTypeface, float pSize, boolean pAntiAlias, String pCharsToUse) {
		updateTextBounds(pTypeface, pSize, pAntiAlias, pCharsToUse);
		// Find texture dimensions: the characters, measured as one line, are
		// split into a number of rows so the texture area is roughly square
		this.FontTextureWidth = mTextBounds.width() - mTextBounds.left;
		// height() is bottom minus top, and top is negative above the baseline, so subtracting top
		// adds the ascent a second time: height 40 with top -32 gives 72.
		this.FontTextureHeight = mTextBounds.height() - mTextBounds.top;
		// Width 1598 and height 72 give sqrt(22.19) = 4.71, rounded to 5 rows. A string less than
		// a quarter as wide as it is tall rounds to 0 rows, and the float division below then
		// yields infinity.
		this.FontTextureRows = Math.round((float) Math.sqrt(this.FontTextureWidth / this.FontTextureHeight));
		// Fix the texture size for letter spacing
		this.FontTextureWidth = this.FontTextureWidth / this.FontTextureRows * FONT_TEXTURE_PADDING_RATIO;
		// With 5 rows the example atlas becomes 1598/5*1.04 = 332.4 wide and 72*5*1.04 = 374.4
		// tall, truncated to 332x374 below.
		this.FontTextureHeight = this.FontTextureHeight * this.FontTextureRows * FONT_TEXTURE_PADDING_RATIO;
		
		// The casts truncate the padded sizes. The atlas uses RGBA_8888 with default options, and
		// the glyphs are drawn in white.
		return new Font(this.engine.getFontManager(), new BitmapTextureAtlas(this.engine.getTextureManager(), (int) this.FontTextureWidth, (int) this.FontTextureHeight, BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT), pTypeface, pSize, pAntiAlias, Color.WHITE_ARGB_PACKED_INT);
	}

	/**
	 * Writes the measured bounds into mTextBounds, which getFont reads right after this returns.
	 */
	private void updateTextBounds(Typeface pTypeface, float pSize, boolean pAntiAlias, String pCharacterAsString) {
		this.mPaint = new Paint();
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		// The bounds cover the whole string measured as a single line, with left and top relative
		// to the baseline origin.
		this.mPaint.getTextBounds(pCharacterAsString, 0, pCharacterAsString.length(), this.mTextBounds);
	}


}

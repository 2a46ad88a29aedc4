package com.ixberen.games.summerianbattle.juego;

import static com.ixberen.games.summerianbattle.juego.SpriteFicha.NO_PUEDE_MOVER;
import static com.ixberen.games.summerianbattle.juego.SpriteFicha.SALIR_TABLERO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.Pantalla;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of pieces, squares and the AI, on the squares and pieces of a shown two-player game. */
@RunWith(RobolectricTestRunner.class)
public class ReglasFichasTest {

	private Tablero t;
	private final ArrayList<SpriteCasilla> casillas = new ArrayList<SpriteCasilla>();
	private final List<SpriteFicha> fichas = new ArrayList<SpriteFicha>();

	private void abrir() throws Exception {
		Pantalla p = Pantalla.arrancar();
		p.tocar(240, 400);
		p.esperar(0.5f);
		// A later start in this process finds the menu still on the game selector.
		String jugar = p.activity.getString(R.string.BotonJugar);
		if (p.buscarTexto(jugar) != null) {
			p.tocar(jugar);
			p.esperar(0.5f);
		}
		p.tocar(p.activity.getString(R.string.Boton2J));
		p.esperar(1);
		t = (Tablero) p.activity.getEngine().getScene();
		buscar(t);
		casillas.sort(Comparator.comparingInt(SpriteCasilla::getIdCasilla));
		assertEquals(20, casillas.size());
	}

	private void buscar(IEntity e) {
		if (e instanceof SpriteCasilla)
			casillas.add((SpriteCasilla) e);
		if (e instanceof SpriteFicha)
			fichas.add((SpriteFicha) e);
		for (int i = 0; i < e.getChildCount(); i++)
			buscar(e.getChildByIndex(i));
	}

	private SpriteFicha ficha(int jugador, int id) {
		for (SpriteFicha f : fichas)
			if (f.getIdJugador() == jugador && f.getIdFicha() == id)
				return f;
		throw new AssertionError();
	}

	/** As a saved game is restored. */
	private void poner(SpriteFicha f, int casilla, int pos) {
		f.liberarCasilla(casillas.get(casilla));
		casillas.get(casilla).establecerFicha(f);
		f.setPosArrayMov((short) pos);
	}

	private static short d(int dado) {
		return (short) dado;
	}

	@Test
	public void recorridoVueltaCambioDeCaraYSalida() throws Exception {
		abrir();
		SpriteFicha v = ficha(1, 0), a = ficha(2, 0);
		// Only a 1 or a 5 brings a piece in: to each player's first square, or to the shared 10.
		assertEquals(0, v.DameMovimiento(d(1)));
		assertEquals(10, v.DameMovimiento(d(5)));
		assertEquals(NO_PUEDE_MOVER, v.DameMovimiento(d(4)));
		assertEquals(2, a.DameMovimiento(d(1)));
		assertEquals(10, a.DameMovimiento(d(5)));

		v.setPosArrayMov(d(8));
		assertTrue(v.dameCaraDespuesMover(d(1)));
		assertFalse(v.dameCaraDespuesMover(d(4)));
		v.incrementarPosArrayMovs(d(4));
		assertEquals(12, v.getPosArray());
		assertFalse(v.isCara());

		// Past the last index the piece bounces back.
		v.setPosArrayMov(d(17));
		assertEquals(17, v.dameIncrementoPosArrayMovs(d(4)));
		assertEquals(16, v.dameIncrementoPosArrayMovs(d(5)));
		assertEquals(7, v.DameMovimiento(d(4)));

		// From the exit square a 4 takes the piece off the board; it moves no more. A 4 asked
		// before (as the AI asks for its rival's moves) does not take it off on a 1.
		poner(v, 1, 19);
		assertEquals(SALIR_TABLERO, v.DameMovimiento(d(4)));
		assertEquals(4, v.DameMovimiento(d(1)));
		v.fichaPulsada();
		assertFalse(v.isEstaFuera());
		assertEquals(SALIR_TABLERO, v.DameMovimiento(d(4)));
		v.fichaPulsada();
		assertTrue(v.isEstaFuera());
		assertNull(v.getCasilla());
		for (short dado : new short[] { 1, 4, 5 })
			assertEquals(NO_PUEDE_MOVER, v.DameMovimiento(dado));
	}

	@Test
	public void entradaEnCasillasYCaptura() throws Exception {
		abrir();
		SpriteCasilla comer = casillas.get(12), salida = casillas.get(1), comun = casillas.get(4);
		SpriteFicha v = ficha(1, 0), v2 = ficha(1, 1), a = ficha(2, 0), a2 = ficha(2, 1);
		assertTrue(comer.permiteFicha(d(1), true));
		assertTrue(salida.permiteFicha(d(1), true));

		t.setFichaSeleccionada(v);
		comer.casillaPulsada();
		assertSame(comer, v.getCasilla());
		assertFalse(comer.permiteFicha(d(1), true));
		assertTrue(comer.permiteFicha(d(2), true));
		assertFalse(comer.permiteFicha(d(2), false));

		// A second arrival on a capture square sends the first piece home.
		v.setPosArrayMov(d(15));
		v.darLaVuelta();
		a.darLaVuelta();
		t.setFichaSeleccionada(a);
		comer.casillaPulsada();
		assertSame(comer, a.getCasilla());
		assertNull(v.getCasilla());
		assertEquals(-1, v.getPosArray());
		assertTrue(v.isCara());
		assertTrue(comer.hayFichaRival(d(1)));

		// A common square takes anyone and captures nobody.
		t.setFichaSeleccionada(a2);
		comun.casillaPulsada();
		t.setFichaSeleccionada(v2);
		comun.casillaPulsada();
		assertSame(comun, a2.getCasilla());
		assertSame(comun, v2.getCasilla());
		assertTrue(comun.permiteFicha(d(2), false));

		// The exit square takes a piece only when empty.
		t.setFichaSeleccionada(ficha(1, 2));
		salida.casillaPulsada();
		assertFalse(salida.permiteFicha(d(1), true));
		assertFalse(salida.permiteFicha(d(2), true));
	}

	@Test
	public void laIAPrefiereSalirComerHuirYLaMenosAvanzada() throws Exception {
		abrir();
		SpriteFicha[] v = new SpriteFicha[7];
		ArrayList<SpriteFicha> rivales = new ArrayList<SpriteFicha>();
		for (int i = 0; i < 7; i++) {
			v[i] = ficha(1, i);
			rivales.add(ficha(2, i));
		}
		poner(rivales.get(0), 19, 9);
		poner(v[0], 1, 19); // leaves on a 4
		poner(v[1], 12, 5); // takes the rival on 19
		// v[2] is not in yet
		poner(v[3], 3, 1); // safe squares, free moves
		poner(v[4], 9, 3);
		poner(v[5], 13, 6); // the rival reaches 13 with a 5
		poner(v[6], 17, 11); // nobody reaches 17
		IA2 ia = new IA2(d(0));
		assertSame(v[0], ia.calcularPrioridad(lista(v[1], v[0]), rivales, casillas, d(4)));
		assertSame(v[1], ia.calcularPrioridad(lista(v[2], v[1]), rivales, casillas, d(4)));
		assertSame(v[5], ia.calcularPrioridad(lista(v[6], v[5]), rivales, casillas, d(4)));
		assertSame(v[3], ia.calcularPrioridad(lista(v[4], v[3]), rivales, casillas, d(4)));
		// IA: a piece with no move (v[2] is not in, and rolls a 4) has no destination square
		assertSame(v[3], new IA(d(0)).calcularPrioridad2(lista(v[3], v[2]), rivales, casillas, d(1), new short[2], d(4)));
	}

	private static ArrayList<SpriteFicha> lista(SpriteFicha... f) {
		return new ArrayList<SpriteFicha>(Arrays.asList(f));
	}
}

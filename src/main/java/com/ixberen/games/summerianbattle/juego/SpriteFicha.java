/*
 * Represents a player's token, tracking its face and its place on a 20-step path whose entries map
 * path indices to square ids. For a roll, DameMovimiento or dameIdCasilla finds the target square,
 * and incrementarPosArrayMovs advances the token, bouncing back off the end and turning it face
 * down from index 10. liberarCasilla swaps its SpriteCasilla and keeps both squares' lists in
 * step. Touching an active, selectable token either makes it the Tablero's selected token or, when
 * it is ready to leave, takes it off the board. Scale changes re-sort the parent's children, so
 * the token must be attached first.
 */
package com.ixberen.games.summerianbattle.juego;

import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.SFXManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteFicha extends AnimatedSprite {
    //============================================== CONSTANTES
    public final static float scalePequeño = 0.65f;
    public final static float scaleGrande = 1f;
    public final static float scaleMuyGrande = 1.35f;

    public static short SALIR_TABLERO = 100;
    public static short NO_PUEDE_MOVER = -1;

    //============================================== CAMPOS
    //Posiciones
    private float xInicial, yInicial;

    //Establecer las casillas para cada una de las fichas
    private final int zIndexInicio;
    private final int zIndexSeleccionado;
    /**
     * Index i of a path gives the square id reached after i steps. The two paths differ only at
     * indices 0 to 3, and from index 4 on squares 10, 12, 13 and 15 each appear twice as the path
     * turns back.
     */
    private final short movimientosCasillasJ1[] = {0, 3, 6, 9, 10, 12, 13, 15, 16, 19, 18, 17, 14, 15, 13, 12, 10, 7, 4, 1};
    private final short movimientosCasillasJ2[] = {2, 5, 8, 11, 10, 12, 13, 15, 16, 19, 18, 17, 14, 15, 13, 12, 10, 7, 4, 1};

    //Atributos
    private short posicionCambioCara = 10;
    private boolean estamosTutorial = false;
    private short idFicha;
    private short idJugador;
    private boolean cara;
    /**
     * -1 means the token is not yet on the path; otherwise it is an index 0 to 19 into the
     * movement arrays.
     */
    private short posArrayMovs; //Empieza en -1
    private boolean activa;

    private SpriteCasilla casilla;  //Casilla a la que pertenece la ficha, si no es nula.

    /**
     * DameMovimiento sets preparadaSalir when the token can leave, and the next touch then takes
     * it off the board. After that, estaFuera blocks every further move.
     */
    private boolean preparadaSalir;
    private boolean estaFuera;
    private boolean seleccionable;

    //============================================== METODOS Y FUNCIONES
    public SpriteFicha(TiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, short id, short idJugador, boolean esCara, boolean seleccionable) {
        super(0, 0, pTextureRegion, pVertexBufferObjectManager);

        zIndexInicio = 0;
        zIndexSeleccionado = 10;

        idFicha = id;
        this.idJugador = idJugador;
        cara = esCara;
        posArrayMovs = -1;
        activa = false;
        casilla = null;
        preparadaSalir = false;
        estaFuera = false;
        this.seleccionable = seleccionable;
    }

    public void setPositionInicial(float pX, float pY) {
        xInicial = pX;
        yInicial = pY;
        super.setPosition(pX, pY);
    }

    /**
     * Checks run in this order. A token already out cannot move. A token on a TIPO_SALIDA square
     * rolling 4 is marked ready to leave, and any other roll clears that mark (the AI also asks
     * for its rival's moves); this is a side effect. A token not yet entered (-1)
     * needs a 1 or a 5, which lands on index 0 or 4.
     */
    public short DameMovimiento(short dado) {
        // The target index is computed up front, bounce included. For a token not yet entered, a 1
        // reaches square 0 or 2 depending on the player, and a 5 reaches square 10 for both.
        short movimiento = dameIncrementoPosArrayMovs(dado);
        short s;

        if(!estaFuera) {
            if (casilla != null && casilla.getTipo() == SpriteCasilla.TIPO_SALIDA && dado == ControlJuego.VALOR_SALIR_TABLERO) {
                preparadaSalir = true;
                s = SALIR_TABLERO;
            } else {
                preparadaSalir = false;
                if (this.posArrayMovs == -1) {
                    if (dado == 1 || dado == 5) {
                        s = (this.idJugador == 1 ? movimientosCasillasJ1[movimiento] : movimientosCasillasJ2[movimiento]);
                    } else {
                        s = NO_PUEDE_MOVER;
                    }
                } else {
                    s = (this.idJugador == 1 ? movimientosCasillasJ1[movimiento] : movimientosCasillasJ2[movimiento]);
                }
            }
        } else {
            s = NO_PUEDE_MOVER;
        }
        return s;
    }

    public boolean isCara() {
        return cara;
    }

    public void setCara(boolean cara) {
        this.cara = cara;
    }

    /**
     * Predicts the face without moving: only a move from below index 10 to 10 or beyond flips it.
     * For example, index 8 with a 3 reaches 11 and returns the opposite face.
     */
    public boolean dameCaraDespuesMover(short dado) {
        if (posArrayMovs < posicionCambioCara) {
            if (posArrayMovs + dado >= posicionCambioCara) {
                return !cara;
            } else {
                return cara;
            }
        } else {
            return cara;
        }
    }

    /**
     * Face up shows frame 1 when active and 0 when not; face down shows 3 and 2.
     */
    public void activar() {
        activa = true;
        if (cara) {
            setCurrentTileIndex(1);
        } else {
            setCurrentTileIndex(3);
        }
    }

    public short getIdJugador() {
        return idJugador;
    }

    public void desactivar() {
        activa = false;
        if (cara) {
            setCurrentTileIndex(0);
        } else {
            setCurrentTileIndex(2);
        }
        preparadaSalir = false;
    }

    /**
     * Once the index is 10 or more, the token is turned face down on every call, not only on the
     * crossing one.
     */
    public void incrementarPosArrayMovs(short dado) {
        this.posArrayMovs = this.dameIncrementoPosArrayMovs(dado);
        if (this.posArrayMovs >= posicionCambioCara) {
            darLaVuelta();
        }
    }

    public void darLaVuelta() {
        this.cara = false;
        this.setCurrentTileIndex(2);
    }

    /**
     * A sum past index 19 bounces back by the excess. Index 17 with a 4 sums to 21 and returns 19
     * - 2 = 17, while index 18 with a 4 returns 16.
     */
    public short dameIncrementoPosArrayMovs(short dado) {
        if ((this.posArrayMovs + dado) < 20) {
            return (short) (this.posArrayMovs + dado);
        } else {
            return (short) ((19 - ((this.posArrayMovs + dado) - 19)));
        }
    }

    /**
     * The old square drops this token and lays out the rest before the new reference is stored.
     * Passing null leaves the token on no square.
     */
    public void liberarCasilla(SpriteCasilla nuevaCasilla) {
        if(this.casilla != null) {
            this.casilla.borrarFicha(this);
        }
        this.casilla = nuevaCasilla;
    }

    /**
     * Resets a captured token to face up, index -1 and its starting position. It must therefore
     * enter again with a 1 or a 5.
     */
    public void comida() {
        SFXManager.crearVibracion();
        liberarCasilla(null);
        this.cara = true;
        this.posArrayMovs = -1;
        this.preparadaSalir = false;
        volverAInicio();
        hacerPequeña();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean respuesta = false;
        // In tutorial mode only a token ready to leave reacts, and it reports the step to the
        // Tablero instead of moving.
        if (pSceneTouchEvent.isActionUp() && activa && seleccionable) {
            if (estamosTutorial) {
                if (preparadaSalir) {
                    ((Tablero) this.getParent().getParent()).accionJugadorHecha();
                    respuesta = true;
                }
            } else {
                SFXManager.crearVibracion();
                fichaPulsada();
                respuesta = true;
            }
        }
        return respuesta;
    }

    public void fichaPulsada() {
        if (preparadaSalir) {
            liberarCasilla(null);
            this.estaFuera = true;
            ((Tablero) this.getParent().getParent()).sacarFichaTablero(idFicha, idJugador);
        } else {
            Tablero padre = (Tablero) this.getParent().getParent();
            if (padre.getFichaSeleccionada() != null) {
                // Shrinking the previous selection keeps a single token enlarged. Tapping the same
                // token again is stable: a token at scale 1 grows to 1.35, then shrinks to 1 and
                // grows back to 1.35.
                padre.getFichaSeleccionada().encojer();
            }
            padre.setFichaSeleccionada(this);
            agrandar();
            padre.activarCasilla();
        }
    }

    public SpriteCasilla getCasilla() {
        return casilla;
    }

    public short getIdFicha() {
        return idFicha;
    }

    public short getPosArray() {
        return this.posArrayMovs;
    }

    private void volverAInicio() {
        setPosition(xInicial, yInicial);
    }

    public void sacarDelTablero() {
        setPosition(xInicial, yInicial - 92);
        hacerPequeña();
    }

    public boolean isEstaFuera() {
        return estaFuera;
    }

    /**
     * True before entering, after a capture and after leaving the board.
     */
    public boolean isSinSalir() {
        return casilla == null;
    }

    public void setPosArrayMov(short pos) {
        this.posArrayMovs = pos;
    }

    public void setEstaFuera(boolean estaFuera) {
        this.estaFuera = estaFuera;
    }

    public short[] dameMovs(short idJugador) {
        if (idJugador == 1) {
            return movimientosCasillasJ1;
        } else {
            return movimientosCasillasJ2;
        }
    }

    public void hacerPequeña() {
        setScale(scalePequeño);
        establecerProfundidad(zIndexInicio);
    }

    public void hacerGrande() {
        setScale(scaleGrande);
        establecerProfundidad(zIndexInicio);
    }

    public void agrandar() {
        // The exact float comparison holds as long as the scale is only set from these constants.
        // 0.65 grows to 1 and anything else grows to 1.35, and encojer undoes one step.
        if (getScaleX() == scalePequeño) {
            setScale(scaleGrande);
        } else {
            setScale(scaleMuyGrande);
        }
        establecerProfundidad(zIndexSeleccionado);
    }

    public void encojer() {
        if (getScaleX() == scaleMuyGrande) {
            setScale(scaleGrande);
        } else {
            setScale(scalePequeño);
        }
        establecerProfundidad(zIndexInicio);
    }

    /**
     * Re-sorting the parent applies the new z-index at once, which needs the token to have a
     * parent.
     */
    private void establecerProfundidad(int pro) {
        setZIndex(pro);
        getParent().sortChildren();
    }

    /**
     * Gives the index after the roll minus valor, or -1 when that falls before the start. For
     * example, index 3 with a 2 and valor 4 gives 1.
     */
    public short damePosicionCasillaEnPosicion(short dado, short valor) {
        if ((dameIncrementoPosArrayMovs(dado) - valor) >= 0) {
            return (short) (dameIncrementoPosArrayMovs(dado) - valor);
        } else {
            return -1;
        }
    }

    /**
     * Reads the given player's path rather than necessarily this token's own. With valor 0, the
     * index is the landing index itself.
     */
    public short dameIdCasilla(short dado, short idJugador) {
        short pos = damePosicionCasillaEnPosicion(dado, (short) 0);
        if (idJugador == 1) {
            return movimientosCasillasJ1[pos];
        } else {
            return movimientosCasillasJ2[pos];
        }
    }

    /**
     * Uses the sum without bounce: landing exactly on index 15 returns the square at index 18,
     * which is square 4. The player 1 array serves both players, since their paths match from
     * index 4 on.
     */
    public short nosPuedenComerDeRebote(short dado) {
        if ((posArrayMovs + dado) == 15) {
            return movimientosCasillasJ1[18];
        } else {
            return -1;
        }
    }

    /**
     * Landing exactly on index 18 returns the square at index 15, which is square 12; otherwise it
     * returns -1.
     */
    public short puedoComerDeRebote(short dado) {
        if ((posArrayMovs + dado) == 18) {
            return movimientosCasillasJ1[15];
        } else {
            return -1;
        }
    }
    
    /**
     * The caller decides whether a touch completes the step by choosing the ready-to-leave flag.
     */
    public void activarParaTutorial(boolean preparadaSalir) {
        estamosTutorial = true;
        this.preparadaSalir = preparadaSalir;
        activar();
        agrandar();
    }
    
    public void desactivarParaTutorial() {
        estamosTutorial = false;
        desactivar();
        encojer();
    }

    @Override
    public String toString() {
        String datos = "idFicha: " + idFicha + ", " + "idJugador: " + idJugador + ", " + "cara: " + cara + ", " + "posArrayMovs: " + posArrayMovs + ", "
                + "activa: " + activa + ", " + "xInicial: " + xInicial + ", yInicial: " + yInicial + ", "
                + "preparadaSalir: " + preparadaSalir + ", " + "estaFuera: " + estaFuera + ", "
                + "seleccionable: " + seleccionable;
        if(casilla != null) {
            datos += ", idCasilla: " + casilla.getIdCasilla();
        } else {
            datos += ", idCasilla: null";
        }
        return datos;
    }
}
